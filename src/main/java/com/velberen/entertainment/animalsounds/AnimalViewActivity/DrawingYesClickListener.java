/*
 * Handles the confirm button of a DrawingActivity dialog: it plays the yes sound, closes the
 * dialog, wipes the drawing, recomputes the score and tells the activity the drawing is done.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.app.Dialog;
import android.view.View;

import com.velberen.animalsounds2019.Game.DrawingActivity;
import com.velberen.entertainment.animalsounds.R;

public class DrawingYesClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DrawingActivity activity;

    public DrawingYesClickListener(DrawingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;        // the dialog to dismiss after click
    }

    @Override
    public void onClick(View v) {
        activity.playSound(R.raw.yes);  // Play the "yes" sound
        dialog.dismiss();               // Close dialog
        activity.clearCanvas();
        activity.canvas.reset();
        // The score is recomputed only after the canvas is cleared and reset, and is stored before
        // onDrawingFinished runs.
        activity.score = activity.computeScore();
        activity.onDrawingFinished();
    }

}
