/*
 * Exercises the sound quiz screen, where an animal sound plays and the player picks whose sound it
 * is. Each test prepares the quiz with QuizTestSupport.settings(), starts the activity, and waits
 * for the main layout before checking anything. It checks the MediaPlayer state through pause and
 * play, through answering and through time running out. It also checks the right and wrong
 * dialogs, the three-question flow to the won dialog, speech output, and the handling of a
 * rewarded ad that is cleared before it loads. Expected names such as "Lion" then "Dog" on option
 * A match the quiz content that setup produces.
 */
package com.velberen.animalsounds2019.Quiz.SoundQuiz;

import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogClick;
import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogText;
import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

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
public class SoundQuizActivityTest {
    SoundQuizActivity activity;
    /**
     * Kept so the shared return-and-resume check can pause and resume the activity.
     */
    ActivityController<SoundQuizActivity> controller;

    @Before
    public void setUp() throws Exception {
        QuizTestSupport.settings();
        controller = Robolectric.buildActivity(SoundQuizActivity.class).setup();
        activity = controller.get();
        assertTrue(TestSupport.waitFor(() -> activity.mainLayout.getVisibility() == View.VISIBLE));
    }

    @Test
    public void firstQuestionShowsWithCountCountdownAndItsSound() {
        assertEquals("Lion", activity.optionAButton.getText().toString());
        assertEquals("0/3", activity.questionCountText.getText().toString());
        assertEquals("59\"", activity.timeText.getText().toString());
        // The first question's sound is already playing once setup completes.
        assertTrue(activity.mediaPlayer.isPlaying());
        QuizTestSupport.seconds(10);
        assertEquals("49\"", activity.timeText.getText().toString());
    }

    @Test
    public void pauseStopsTheSoundAndPlayStartsItAgain() {
        // Pausing swaps the pause button for the play button. Playing again swaps them back,
        // leaving the play button GONE.
        activity.pauseButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        activity.playButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());
        assertEquals(View.GONE, activity.playButton.getVisibility());
    }

    @Test
    public void rightOptionStopsTheSoundCountsAndOpensTheCorrectDialog() {
        activity.optionAButton.performClick();
        // Any answer stops the sound before the dialog opens.
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(1, activity.correctCount);
        assertEquals(activity.getString(R.string.quiz_correct), dialogTitle());
        assertEquals("''Lion''", dialogText(R.id.correctText));
    }

    @Test
    public void wrongOptionOpensTheWrongDialogWithTheRightOneMarked() {
        activity.optionCButton.performClick();
        assertEquals(activity.getString(R.string.quiz_wrong), dialogTitle());
        assertEquals(ContextCompat.getColor(activity, R.color.lightGreen), activity.optionAButton.getButtonColor());
        // After a wrong pick only the right option turns lightGreen, and the chosen wrong one
        // keeps the plain background colour.
        assertEquals(ContextCompat.getColor(activity, R.color.backgroundColor), activity.optionCButton.getButtonColor());
    }

    @Test
    public void nextPlaysTheNextSoundAndTheLastOpensTheWonDialog() {
        activity.optionAButton.performClick();
        dialogClick(R.id.dialogNext);
        assertEquals("Dog", activity.optionAButton.getText().toString());
        assertEquals("1/3", activity.questionCountText.getText().toString());
        // Moving on also starts the next question's sound.
        assertTrue(activity.mediaPlayer.isPlaying());
        activity.optionCButton.performClick();
        dialogClick(R.id.dialogNext);
        activity.optionAButton.performClick();
        dialogClick(R.id.dialogNext);
        // The taps are A (right), C (wrong) and A (right), giving 2 of 3. Here the won dialog
        // opens only after the last Next, and it shows the score.
        assertEquals("2/3", dialogText(R.id.Scoretextview));
    }

    @Test
    public void playAgainStartsTheQuizAfresh() {
        activity.showWonDialog();
        dialogClick(R.id.WonFButton);
        assertEquals(SoundQuizActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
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
    public void timeUpStopsTheSoundAndOpensTheTimeUpDialog() {
        QuizTestSupport.seconds(60);
        // Time up stops the sound along with opening its dialog.
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(activity.getString(R.string.quiz_time_up), dialogTitle());
    }

    @Test
    public void speakersSpeakTheEnglishAndHindiQuestion() {
        activity.englishSpeakerImage.performClick();
        assertEquals("Whose sound is this?", shadowOf(AdHelper2.tts).getLastSpokenText());
        activity.hindiSpeakerImage.performClick();
        assertEquals("यह किसकी आवाज़ है?", shadowOf(AdHelper2.tts).getLastSpokenText());
    }

    @Test
    public void returningRestartsTheCountdownFromTheTopButNotBehindADialog() {
        QuizTestSupport.returnRestartsTheCountdownButNotBehindADialog(controller, activity.timeText,
                () -> activity.optionCButton.performClick(), activity.getString(R.string.quiz_wrong));
    }

    @Test
    public void offlineScreenGoesToTheBackgroundAndComesBack() {
        QuizTestSupport.openOfflineLeaveAndReturn(SoundQuizActivity.class);
    }

    @Test
    public void rewardedAdClearedBeforeItsLoadCallbackMovesOn() {
        // Asks for a rewarded ad with action code 0, then clears the ad before its load callback
        // can run. One second later the quiz has still moved on to the next question, "Dog".
        activity.showRewardedAd(0, new Dialog(activity));
        activity.rewardedAd = null;
        QuizTestSupport.seconds(1);
        assertEquals("Dog", activity.optionAButton.getText().toString());
    }
}
