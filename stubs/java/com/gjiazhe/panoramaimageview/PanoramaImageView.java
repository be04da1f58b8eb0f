/*
 * Stand-in for gjiazhe's PanoramaImageView library, which is not served: an ImageView that, in
 * panorama mode, scales its image to fill the view and shows the part its GyroscopeListener's
 * rotation points at, with an optional scroll bar under a wide image.
 */
package com.gjiazhe.panoramaimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.GyroscopeListener;

public class PanoramaImageView extends ImageView {
    public boolean enablePanoramaMode, enableScrollbar, invertScrollDirection;
    /**
     * How far the view is turned, from -1 to 1: across (x) and up and down (y); 0 shows the middle.
     */
    public float progressX, progressY;
    public final Paint scrollbarPaint = new Paint();

    /**
     * Only the attribute constructor exists here; the library also has one that takes just a
     * Context.
     */
    public PanoramaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnablePanoramaMode(boolean enable) {
        enablePanoramaMode = enable;
        // MATRIX leaves the drawable at its own size, so onDraw can place it.
        setScaleType(enable ? ScaleType.MATRIX : ScaleType.FIT_CENTER);
    }

    public void setEnableScrollbar(boolean enable) {
        enableScrollbar = enable;
        invalidate();
    }

    public void setInvertScrollDirection(boolean invert) {
        invertScrollDirection = invert;
        invalidate();
    }

    /**
     * Takes the app's GyroscopeListener and registers through its addView. The library's
     * setGyroscopeObserver takes the library's own GyroscopeObserver instead.
     */
    public void setGyroscopeObserver(GyroscopeListener observer) {
        observer.addView(this);
    }

    public void setProgress(float x, float y) {
        progressX = x;
        progressY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (!enablePanoramaMode || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.onDraw(canvas);
            return;
        }
        float scale = Math.max(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        float width = d.getIntrinsicWidth() * scale, height = d.getIntrinsicHeight() * scale;
        float direction = invertScrollDirection ? -1 : 1;
        // At rest half the hidden part lies on each side; a full turn shows one edge.
        canvas.save();
        canvas.translate((getWidth() - width) / 2 * (1 + direction * progressX), (getHeight() - height) / 2 * (1 + direction * progressY));
        canvas.scale(scale, scale);
        d.draw(canvas);
        canvas.restore();
        if (enableScrollbar && width > getWidth()) {
            float barWidth = getWidth() * getWidth() / width;
            float left = (getWidth() - barWidth) * (1 + direction * progressX) / 2;
            canvas.drawRect(left, getHeight() - 8, left + barWidth, getHeight(), scrollbarPaint);
        }
    }
}
