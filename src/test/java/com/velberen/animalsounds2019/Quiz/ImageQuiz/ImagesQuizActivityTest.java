/*
 * Plays ImagesQuizActivity through a four-question quiz. The tests check the first question, its
 * counter and a 60-second countdown, the correct, wrong, time-up and won dialogs, play again and
 * finish, the English and Hindi speakers, and behaviour across leaving the screen or starting
 * offline. In the first question "Lion", on option B, is the right answer, and that is what the
 * dialog assertions refer to.
 */
package com.velberen.animalsounds2019.Quiz.ImageQuiz;

import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogClick;
import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogText;
import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class ImagesQuizActivityTest {
    ActivityController<ImagesQuizActivity> controller;
    ImagesQuizActivity activity;

    @Before
    public void setUp() throws Exception {
        QuizTestSupport.settings();
        // The controller is kept so that later tests can drive pause and resume.
        controller = Robolectric.buildActivity(ImagesQuizActivity.class).setup();
        activity = controller.get();
        // mainLayout turns visible once the questions are loaded, so every test starts on the
        // first question.
        assertTrue(TestSupport.waitFor(() -> activity.mainLayout.getVisibility() == View.VISIBLE));
    }

    @Test
    public void firstQuestionShowsWithCountAndCountdown() {
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("Which animal is this?", activity.questionText.getText().toString());
        assertEquals("Lion", activity.optionBButton.getText().toString());
        assertEquals("0/4", activity.questionCountText.getText().toString());
        // The countdown already reads 59" right after loading and drops by one each second: 10 s
        // later it reads 49".
        assertEquals("59\"", activity.timeText.getText().toString());
        QuizTestSupport.seconds(10);
        assertEquals("49\"", activity.timeText.getText().toString());
    }

    @Test
    public void rightOptionCountsAndOpensTheCorrectDialog() {
        activity.optionBButton.performClick();
        assertEquals(1, activity.correctCount);
        assertEquals(activity.getString(R.string.quiz_correct), dialogTitle());
        // The right answer is shown wrapped in two single quotes on each side.
        assertEquals("''Lion''", dialogText(R.id.correctText));
    }

    @Test
    public void wrongOptionOpensTheWrongDialogWithTheRightOneMarked() {
        activity.optionDButton.performClick();
        assertEquals(0, activity.correctCount);
        assertEquals(activity.getString(R.string.quiz_wrong), dialogTitle());
        // After a wrong pick, the right option B turns lightGreen while the chosen option D keeps
        // the background colour.
        assertEquals(ContextCompat.getColor(activity, R.color.lightGreen), activity.optionBButton.getButtonColor());
        assertEquals(ContextCompat.getColor(activity, R.color.backgroundColor), activity.optionDButton.getButtonColor());
    }

    @Test
    public void nextMovesOnAndTheLastOpensTheWonDialogWithTheScore() {
        // Trace: question 1 gets A, which is wrong because B is right. The later answers A, D and
        // C are all right, which gives the 3/4 in the won dialog.
        activity.optionAButton.performClick();
        dialogClick(R.id.dialogNext);
        assertEquals("Which animal gives us milk?", activity.questionText.getText().toString());
        assertEquals("1/4", activity.questionCountText.getText().toString());
        // Next resets the option colours and shows the count of questions answered.
        assertEquals(ContextCompat.getColor(activity, R.color.backgroundColor), activity.optionBButton.getButtonColor());
        activity.optionAButton.performClick();
        dialogClick(R.id.dialogNext);
        activity.optionDButton.performClick();
        dialogClick(R.id.dialogNext);
        // The last answer opens the won dialog directly, with no Next step.
        activity.optionCButton.performClick();
        assertEquals(activity.getString(R.string.quiz_won), dialogTitle());
        assertEquals("3/4", dialogText(R.id.Scoretextview));
    }

    @Test
    public void playAgainStartsTheQuizAfresh() {
        // Opened directly so the test need not answer all four questions first.
        activity.showFinishedDialog();
        dialogClick(R.id.WonFButton);
        // Play again starts a new ImagesQuizActivity and finishes this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesQuizActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishLeaves() {
        activity.showFinishedDialog();
        dialogClick(R.id.FinishFButton);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void timeUpDialogOpensAtZero() {
        // After 60 s the timer reads 0" and the time-up dialog names the right answer.
        QuizTestSupport.seconds(60);
        assertEquals("0\"", activity.timeText.getText().toString());
        assertEquals(activity.getString(R.string.quiz_time_up), dialogTitle());
        assertEquals("''Lion''", dialogText(R.id.correctText));
    }

    @Test
    public void speakersSpeakTheEnglishAndHindiQuestion() {
        activity.englishSpeakerIcon.performClick();
        // Both icons speak through the shared AdHelper2.tts, one in English and one in Hindi.
        assertEquals("Which animal is this?", shadowOf(AdHelper2.tts).getLastSpokenText());
        activity.hindiSpeakerIcon.performClick();
        assertEquals("यह कौन सा जानवर है?", shadowOf(AdHelper2.tts).getLastSpokenText());
    }

    @Test
    public void comingBackRestartsARunningCountdownFrom60ButNotOneADialogStopped() {
        // Option D is a wrong answer, so the dialog left open is the wrong-answer one.
        QuizTestSupport.returnRestartsTheCountdownButNotBehindADialog(controller, activity.timeText,
                () -> activity.optionDButton.performClick(), activity.getString(R.string.quiz_wrong));
    }

    @Test
    public void leavingAndComingBackOfflineDoesNotCrash() {
        QuizTestSupport.openOfflineLeaveAndReturn(ImagesQuizActivity.class);
    }
}
