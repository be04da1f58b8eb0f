/*
 * Hosts the drawing game. onCreate binds the canvas view, the score label and the Done button.
 * Each tap on Done opens a new dialog whose Yes button gets a DrawingYesClickListener holding this
 * activity and that dialog. The public helpers below are what that listener can reach, and nothing
 * in this class changes score.
 */
package com.velberen.animalsounds2019.Game;

import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.DrawingYesClickListener;
import com.velberen.entertainment.animalsounds.R;

/**
 * Drawing game, quiz-menu entry 0. The child draws on canvas; Done asks whether the drawing is
 * done, and Yes (DrawingYesClickListener) clears it and counts it in score.
 */
public class DrawingActivity extends AppCompatActivity {
    public DrawingView canvas;
    public int score;
    public TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        canvas = findViewById(R.id.DrawingView);
        scoreText = findViewById(R.id.ScoreTextView);
        // A new Dialog is built on every tap, so no dialog state carries over from one drawing to
        // the next.
        findViewById(R.id.DoneButton).setOnClickListener(v -> {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_drawing_done);
            dialog.findViewById(R.id.YesButton).setOnClickListener(new DrawingYesClickListener(this, dialog));
            dialog.show();
        });
    }

    public void playSound(int resId) {
        MediaPlayer.create(this, resId).start();
    }

    public void clearCanvas() {
        // Only the committed strokes in the bitmap are erased; a stroke still held in canvas.path
        // is left as it is.
        canvas.bitmap.eraseColor(Color.TRANSPARENT);
    }

    /**
     * One point per finished drawing.
     */
    public int computeScore() {
        return score + 1;
    }

    public void onDrawingFinished() {
        // Shows score as it stands, so score has to be updated before this is called.
        scoreText.setText(String.valueOf(score));
    }
}
