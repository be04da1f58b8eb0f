// Stand-in for the scratch-card view library, which is not served: an ImageView under an opaque
// layer that a finger wipes away. It reports the wiped share of the view (0 to 1) as it goes.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ScratchView extends AppCompatImageView {

    public interface RevealListener {
        void onProgress(ScratchView scratchView, float share);

        void onComplete(ScratchView scratchView);
    }

    /** The view is cut into GRID x GRID cells; the share is the wiped cells over all cells. */
    static final int GRID = 20;
    private final boolean[] wiped = new boolean[GRID * GRID];
    private int wipedCount;
    private boolean layerOn = true;
    private final Paint layerPaint = new Paint();
    private RevealListener revealListener;

    public ScratchView(Context context) {
        super(context);
        layerPaint.setColor(0xFF9E9E9E);
    }

    public void setRevealListener(RevealListener revealListener) {
        this.revealListener = revealListener;
    }

    /** Takes the whole layer off. */
    public void clearScratch() {
        layerOn = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!layerOn || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // A finger wipes a round spot a fifth of the view's shorter side wide.
        float radius = Math.min(getWidth(), getHeight()) / 10f;
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        int before = wipedCount;
        for (int i = 0; i < GRID * GRID; i++) {
            float dx = (i % GRID + 0.5f) * cellW - event.getX(), dy = (i / GRID + 0.5f) * cellH - event.getY();
            if (!wiped[i] && dx * dx + dy * dy <= radius * radius) {
                wiped[i] = true;
                wipedCount++;
            }
        }
        if (wipedCount > before) {
            invalidate();
            if (revealListener != null) {
                revealListener.onProgress(this, wipedCount / (float) (GRID * GRID));
                if (wipedCount == GRID * GRID) {
                    revealListener.onComplete(this);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!layerOn) {
            return;
        }
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        for (int i = 0; i < GRID * GRID; i++) {
            if (!wiped[i]) {
                float left = (i % GRID) * cellW, top = (i / GRID) * cellH;
                canvas.drawRect(left, top, left + cellW, top + cellH, layerPaint);
            }
        }
    }
}
