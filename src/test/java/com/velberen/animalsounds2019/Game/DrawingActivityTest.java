/*
 * Exercises DrawingActivity's canvas and Done dialog: a touch stroke must mark the canvas bitmap,
 * Yes must clear it, start a sound and raise the score by one, and backing out of the dialog must
 * leave the drawing and score as they were. NATIVE graphics mode is needed so the bitmap holds the
 * pixels the stroke really paints.
 */
package com.velberen.animalsounds2019.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velberen.animalsounds2019.TestSupport;
import com.velberen.entertainment.animalsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {
    DrawingActivity activity;
    ShadowMediaPlayer player;

    @Before
    public void setUp() {
        TestSupport.media();
        // Keeps the shadow of the most recently created MediaPlayer, which is the one that Yes
        // starts.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        activity = Robolectric.buildActivity(DrawingActivity.class).setup().get();
    }

    void draw() {
        // One diagonal stroke from (10,10) to (100,100). All events share one timestamp because
        // only the coordinates matter to the canvas.
        long t = SystemClock.uptimeMillis();
        activity.canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        activity.canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    boolean drawn() {
        // (55,55) lies on that diagonal, so a stroke colours it, while an empty or cleared bitmap
        // reads 0 there.
        return activity.canvas.bitmap.getPixel(55, 55) != 0;
    }

    Dialog done() {
        activity.findViewById(R.id.DoneButton).performClick();
        // The dialog shown last is the one Done just opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void drawingLeavesALine() {
        assertFalse(drawn());
        draw();
        assertTrue(drawn());
    }

    @Test
    public void yesClearsPlaysAndCountsEachDrawing() {
        draw();
        Dialog dialog = done();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.YesButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(drawn());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals("1", activity.scoreText.getText().toString());

        draw();
        // A second confirmed drawing adds to the score rather than restarting it: 1 becomes 2.
        done().findViewById(R.id.YesButton).performClick();
        assertEquals("2", activity.scoreText.getText().toString());
    }

    @Test
    public void backInTheDialogKeepsTheDrawing() {
        draw();
        Dialog dialog = done();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertTrue(drawn());
        assertEquals("0", activity.scoreText.getText().toString());
    }
}
