/*
 * Keeps finished strokes in an off-screen bitmap and the stroke being drawn in path. Touch events
 * extend path, and lifting the finger paints path into the bitmap and empties it. onDraw then
 * shows the bitmap with path on top.
 */
package com.velberen.animalsounds2019.Game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger drawing surface. A stroke is drawn as a path while the finger moves and is kept in bitmap
 * once the finger lifts.
 */
public class DrawingView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public Bitmap bitmap;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A fresh empty bitmap of the new size replaces the old one, so committed strokes are lost
        // on every size change.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap goes first so the live stroke is painted over the finished ones.
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The stroke is painted into the bitmap before the reset, so it stays on screen once
            // path is emptied.
            new Canvas(bitmap).drawPath(path, paint);
            path.reset();
        }
        invalidate();
        // Returning true claims the gesture, so the move and up events of this touch keep
        // arriving.
        return true;
    }

    /**
     * Drops any stroke in progress, so the view is as it started.
     */
    public void reset() {
        path.reset();
        invalidate();
    }
}
