/*
 * Exercises the scratch-card quiz screen under Robolectric. Each test prepares the quiz through
 * QuizTestSupport.settings(), builds and starts the activity, and waits until its main layout
 * shows. It then taps options, runs touch moves over the card or advances the clock with
 * QuizTestSupport.seconds, and checks screen text, dialog contents and started intents. Dialog
 * titles and texts are read through the QuizTestSupport helpers. The expected strings, the
 * four-question count and button B as the first right answer are tied to the quiz content this
 * setup produces.
 */
package com.velberen.animalsounds2019.Quiz.ScartchQuiz;

import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogClick;
import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogText;
import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velberen.animalsounds2019.Quiz.QuizTestSupport;
import com.velberen.animalsounds2019.TestSupport;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ScratchView;
import com.velberen.entertainment.animalsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScartchQuizActivityTest {
    /**
     * Kept alongside the activity because the shared return-and-resume check needs it to drive the
     * lifecycle.
     */
    ActivityController<ScartchQuizActivity> controller;
    ScartchQuizActivity activity;

    @Before
    public void setUp() throws Exception {
        QuizTestSupport.settings();
        controller = Robolectric.buildActivity(ScartchQuizActivity.class).setup();
        activity = controller.get();
        // waitFor only returns whether the condition came true, so the assertion makes setup fail
        // when the main layout never becomes visible. No test runs against a half-loaded screen.
        assertTrue(TestSupport.waitFor(() -> activity.mainLayout.getVisibility() == View.VISIBLE));
    }

    /** A finger run over every cell centre of the card's columns from 0 to toColumn (of 20). */
    void wipe(int toColumn) {
        ScratchView card = (ScratchView) activity.scratchCard.getChildAt(0);
        // Splits the card into a 20 by 20 grid. On a 400 by 300 card each cell is 20 by 15, so
        // column 3 row 0 is touched at (70, 7.5).
        float w = card.getWidth() / 20f, h = card.getHeight() / 20f;
        for (int x = 0; x <= toColumn; x++) {
            for (int y = 0; y < 20; y++) {
                // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. Only
                // ACTION_MOVE events are sent, one per cell centre, with no DOWN or UP around
                // them.
                card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (x + 0.5f) * w, (y + 0.5f) * h, 0));
            }
        }
    }

    @Test
    public void firstQuestionShowsWithCountAndCountdown() {
        assertEquals("Which animal is this?", activity.questionText.getText().toString());
        assertEquals("0/4", activity.questionCountText.getText().toString());
        // The countdown already reads one second below sixty right after setup, and ten more
        // seconds take it to 49.
        assertEquals("59\"", activity.timeText.getText().toString());
        QuizTestSupport.seconds(10);
        assertEquals("49\"", activity.timeText.getText().toString());
    }

    @Test
    public void optionsShowOnceHalfThePictureIsWiped() {
        assertEquals(View.GONE, activity.optionLayout.getVisibility());
        // wipe(3) covers columns 0 to 3, which is 4 of 20 columns or 20% of the card, so the
        // options must stay hidden.
        wipe(3);
        assertEquals(View.GONE, activity.optionLayout.getVisibility());
        // wipe(19) covers every column, which passes the halfway mark.
        wipe(19);
        assertEquals(View.VISIBLE, activity.optionLayout.getVisibility());
    }

    @Test
    public void rightOptionCountsAndOpensTheCorrectDialog() {
        // performClick does not check visibility, so the answer can be tapped while the options
        // are still GONE.
        activity.answerButtonB.performClick();
        assertEquals(1, activity.correctCount);
        assertEquals(activity.getString(R.string.quiz_correct), dialogTitle());
        // The correct answer is shown wrapped in two pairs of single quotes.
        assertEquals("''Lion''", dialogText(R.id.correctText));
    }

    @Test
    public void wrongOptionOpensTheWrongDialogWithTheRightOneMarked() {
        activity.answerButtonC.performClick();
        assertEquals(activity.getString(R.string.quiz_wrong), dialogTitle());
        // After a wrong pick, the right answer, button B, is tinted lightGreen.
        assertEquals(ContextCompat.getColor(activity, R.color.lightGreen), activity.answerButtonB.getButtonColor());
    }

    @Test
    public void nextMovesOnWithANewCardAndTheLastOpensTheWonDialog() {
        wipe(19);
        activity.answerButtonB.performClick();
        dialogClick(R.id.dialogNext);
        assertEquals("Which animal gives us milk?", activity.questionText.getText().toString());
        assertEquals("1/4", activity.questionCountText.getText().toString());
        // Each new card hides the options again until it is wiped.
        assertEquals(View.GONE, activity.optionLayout.getVisibility());
        activity.answerButtonB.performClick();
        dialogClick(R.id.dialogNext);
        activity.answerButtonD.performClick();
        dialogClick(R.id.dialogNext);
        // Four questions are answered with B, B, D and C, and three of them are right. The last
        // answer opens the won dialog without another Next tap.
        activity.answerButtonC.performClick();
        assertEquals("3/4", dialogText(R.id.Scoretextview));
    }

    @Test
    public void playAgainStartsTheQuizAfresh() {
        // Calls showWonDialog directly so the test skips playing through every question.
        activity.showWonDialog();
        dialogClick(R.id.WonFButton);
        // Play again starts the same activity class anew and finishes the current one.
        assertEquals(ScartchQuizActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishLeaves() {
        activity.showWonDialog();
        dialogClick(R.id.FinishFButton);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void timeUpDialogOpensAtZeroWithTheOptionsShown() {
        // A full minute ends the countdown and reveals the options even though nothing was wiped.
        QuizTestSupport.seconds(60);
        assertEquals(View.VISIBLE, activity.optionLayout.getVisibility());
        assertEquals(activity.getString(R.string.quiz_time_up), dialogTitle());
    }

    @Test
    public void speakersSpeakTheEnglishAndHindiQuestion() {
        activity.englishSpeakerImage.performClick();
        // AdHelper2.tts is a static speech engine shared by the screens, and its shadow records
        // the last text spoken.
        assertEquals("Which animal is this?", shadowOf(AdHelper2.tts).getLastSpokenText());
        activity.hindiSpeaker.performClick();
        assertEquals("यह कौन सा जानवर है?", shadowOf(AdHelper2.tts).getLastSpokenText());
    }

    @Test
    public void comingBackRestartsARunningCountdownFrom60ButNotOneADialogStopped() {
        // Passes the action that opens a dialog here, a wrong answer, together with the dialog
        // title it is expected to show.
        QuizTestSupport.returnRestartsTheCountdownButNotBehindADialog(controller, activity.timeText,
                () -> activity.answerButtonC.performClick(), activity.getString(R.string.quiz_wrong));
    }

    @Test
    public void leavingAndComingBackOfflineDoesNotCrash() {
        // Builds its own instance of the screen with the network off, apart from the one made in
        // setup.
        QuizTestSupport.openOfflineLeaveAndReturn(ScartchQuizActivity.class);
    }
}
