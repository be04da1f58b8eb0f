/*
 * Exercises the picture quiz, where an animal name is shown and the player taps one of the option
 * images. Tests prepare the quiz with QuizTestSupport.settings(), start the activity and wait for
 * the main layout. They then tap options, advance the clock or drive the lifecycle through the
 * controller. Right and wrong answers are judged by the dialog titles, by correctCount and by each
 * option's background colour. The three-question flow ends in the won dialog with the score. The
 * expected names ("Lion", "Horse", "शेर") and option2 as the first right answer match the content
 * setup produces.
 */
package com.velberen.animalsounds2019.Quiz.TextQuiz;

import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogClick;
import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogText;
import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.velberen.animalsounds2019.Quiz.QuizTestSupport;
import com.velberen.animalsounds2019.TestSupport;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TextQuizActivityTest {
    TextQuizActivity activity;
    ActivityController<TextQuizActivity> controller;

    @Before
    public void setUp() throws Exception {
        QuizTestSupport.settings();
        controller = Robolectric.buildActivity(TextQuizActivity.class).setup();
        activity = controller.get();
        assertTrue(TestSupport.waitFor(() -> activity.mainLayout.getVisibility() == View.VISIBLE));
    }

    /**
     * Assumes the option's background is a ColorDrawable and reads its solid colour, so it can be
     * compared with resource colours.
     */
    int colour(ImageView option) {
        return ((ColorDrawable) option.getBackground()).getColor();
    }

    @Test
    public void firstQuestionShowsWithCountAndCountdown() {
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // The question is the animal's name, and the options are pictures.
        assertEquals("Lion", activity.questionText.getText().toString());
        assertEquals("0/3", activity.questionCountText.getText().toString());
        assertEquals("59\"", activity.timeText.getText().toString());
        QuizTestSupport.seconds(10);
        assertEquals("49\"", activity.timeText.getText().toString());
    }

    @Test
    public void rightPictureCountsTurnsGreenAndOpensTheCorrectDialog() {
        activity.option2.performClick();
        assertEquals(1, activity.correctCount);
        // A right pick turns the tapped picture lightGreen before the dialog opens.
        assertEquals(ContextCompat.getColor(activity, R.color.lightGreen), colour(activity.option2));
        assertEquals(activity.getString(R.string.quiz_correct), dialogTitle());
    }

    @Test
    public void wrongPictureOpensTheWrongDialog() {
        activity.option3.performClick();
        assertEquals(0, activity.correctCount);
        assertEquals(activity.getString(R.string.quiz_wrong), dialogTitle());
    }

    @Test
    public void nextMovesOnAndTheLastOpensTheWonDialogWithTheScore() {
        activity.option2.performClick();
        dialogClick(R.id.dialogNext);
        assertEquals("Horse", activity.questionText.getText().toString());
        assertEquals("1/3", activity.questionCountText.getText().toString());
        // Moving on resets the option background to white, so no highlight carries over to the
        // next question.
        assertEquals(ContextCompat.getColor(activity, R.color.white), colour(activity.option2));
        activity.option1.performClick();
        dialogClick(R.id.dialogNext);
        activity.option1.performClick();
        dialogClick(R.id.dialogNext);
        assertEquals(activity.getString(R.string.quiz_won), dialogTitle());
        // The taps are option2, option1 and option1 over three questions, and two of them are
        // right, giving 2/3.
        assertEquals("2/3", dialogText(R.id.Scoretextview));
    }

    @Test
    public void playAgainStartsTheQuizAfresh() {
        activity.showWonDialog();
        dialogClick(R.id.WonFButton);
        assertEquals(TextQuizActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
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
    public void timeUpDialogOpensAtZero() {
        QuizTestSupport.seconds(60);
        assertEquals("0\"", activity.timeText.getText().toString());
        assertEquals(activity.getString(R.string.quiz_time_up), dialogTitle());
    }

    @Test
    public void speakersSpeakTheEnglishAndHindiQuestion() {
        activity.englishSpeakerImage.performClick();
        assertEquals("Lion", shadowOf(AdHelper2.tts).getLastSpokenText());
        activity.hindiSpeakerImage.performClick();
        // The Hindi speaker speaks the animal's Hindi name, not the English one.
        assertEquals("शेर", shadowOf(AdHelper2.tts).getLastSpokenText());
    }

    @Test
    public void returningRestartsTheCountdownFromTheTopButNotBehindADialog() {
        QuizTestSupport.returnRestartsTheCountdownButNotBehindADialog(controller, activity.timeText,
                () -> activity.option3.performClick(), activity.getString(R.string.quiz_wrong));
    }

    @Test
    public void offlineScreenGoesToTheBackgroundAndComesBack() {
        QuizTestSupport.openOfflineLeaveAndReturn(TextQuizActivity.class);
    }

    @Test
    public void rewardedAdClearedBeforeItsLoadCallbackMovesOn() {
        // Asks for a rewarded ad with the "next" action, then clears the ad before its load
        // callback runs. One second later the quiz has still moved on to "Horse".
        activity.showRewardedAd(TextQuizActivity.ADS_ACTION_NEXT, new Dialog(activity));
        activity.rewardedAd = null;
        QuizTestSupport.seconds(1);
        assertEquals("Horse", activity.questionText.getText().toString());
    }
}
