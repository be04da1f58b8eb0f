/*
 * Holds the spelling-quiz tests that several screens share. A subclass names its activity and the
 * first two expected words, and supplies four small hooks that read the current word, the correct
 * count and the answer check, and open the won dialog. Every test starts the screen after
 * QuizTestSupport.settings() and waits for the main layout. It then works the on-screen keyboard
 * and answer-slot fragments the way a player would: type taps letter keys, slots are tapped to
 * return letters, and answers go through the slot fragment's listener. The checks cover the key
 * and slot layout, the right, wrong, won and time-up dialogs, speech, the live-user counter and
 * behaviour on leaving and returning.
 */
package com.velberen.animalsounds2019.Quiz;

import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogClick;
import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogText;
import static com.velberen.animalsounds2019.Quiz.QuizTestSupport.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velberen.animalsounds2019.TestSupport;
import com.velberen.animalsounds2019.fragment.AnswerSlotFragment;
import com.velberen.animalsounds2019.fragment.KeyboardFragment;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdHelper2;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ConfigManager;
import com.velberen.entertainment.animalsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

/**
 * The jobs that the word, fruit and flower quizzes share, run on the screen each subclass names,
 * with the first two words of its list on the stand-in server.
 */
public abstract class SpellingQuizChecks<A extends FragmentActivity> {
    /**
     * The activity class to launch, and also the class expected when "play again" restarts the
     * quiz.
     */
    final Class<A> screen;
    /**
     * The first two words of the quiz in order, exactly as shown and spoken, spaces included.
     */
    final String first, second;
    /**
     * Protected so that subclass hooks can read fields and call methods on the running screen.
     */
    protected A activity;
    ActivityController<A> controller;

    protected SpellingQuizChecks(Class<A> screen, String first, String second) {
        this.screen = screen;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the word the screen is currently asking for.
     */
    protected abstract String word();

    protected abstract int correctCount();

    protected abstract void showWonDialog();

    /**
     * The screen's own answer comparison, used to check that a lowercased, space-free answer still
     * counts.
     */
    protected abstract boolean matches(String answer, String word);

    @Before
    public void setUp() throws Exception {
        QuizTestSupport.settings();
        controller = Robolectric.buildActivity(screen).setup();
        activity = controller.get();
        // Looks the layout up by id because the generic activity type exposes no field for it.
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.MainLineaLayoyt).getVisibility() == View.VISIBLE));
    }

    /**
     * Looked up afresh on each call, so it always returns the fragment currently attached.
     */
    KeyboardFragment keyboard() {
        return (KeyboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_keyboard);
    }

    AnswerSlotFragment slots() {
        return (AnswerSlotFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_slots);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String slotText(int index) {
        return ((TextView) slots().slotRow.getChildAt(index)).getText().toString();
    }

    /** Taps, for each letter, the first shown key that carries it; returns the last key tapped. */
    View type(String letters) {
        View key = null;
        // Spaces are dropped first, so "Polar Bear" is typed as the nine letters of "PolarBear".
        for (char letter : letters.replace(" ", "").toCharArray()) {
            for (int i = 0; i < keyboard().keyGrid.getChildCount(); i++) {
                key = keyboard().keyGrid.getChildAt(i);
                // Keys already used are INVISIBLE, so skipping hidden keys picks an unused key
                // when a letter repeats, like the two a's and two r's in "PolarBear".
                if (key.getVisibility() == View.VISIBLE && ((TextView) key).getText().toString().equals(String.valueOf(letter))) {
                    break;
                }
            }
            key.performClick();
        }
        // Returns null when the letters are empty or only spaces, because no key is ever tapped.
        return key;
    }

    /**
     * Lets the key set be compared with the word regardless of order. "Polar Bear" becomes
     * "BPaaelorr", since uppercase sorts before lowercase.
     */
    static String sorted(String letters) {
        char[] chars = letters.replace(" ", "").toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    @Test
    public void firstPictureShowsWithEmptySlotsAndItsLetters() {
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        assertEquals(first, word());
        assertEquals("0/4", text(R.id.QueCountTextview));
        assertNotNull(((ImageView) activity.findViewById(R.id.image_fruit)).getDrawable());
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < keyboard().keyGrid.getChildCount(); i++) {
            keys.append(((TextView) keyboard().keyGrid.getChildAt(i)).getText());
        }
        // The keyboard offers exactly the word's letters, no more and no fewer.
        assertEquals(sorted(first), sorted(keys.toString()));
        assertEquals(keys.length(), slots().slotRow.getChildCount());
        // There is one slot per key, and the first and last slots both start empty.
        assertEquals("", slotText(0) + slotText(keys.length() - 1));
    }

    @Test
    public void lettersFillTheSlotsAndASlotGivesItsLetterBack() {
        String letters = first.replace(" ", "");
        // Keeps the key for the first letter so the test can see it hide when used and show again
        // when returned.
        View key = type(letters.substring(0, 1));
        type(letters.substring(1, 2));
        assertEquals(View.INVISIBLE, key.getVisibility());
        assertEquals(letters.substring(0, 2), slotText(0) + slotText(1));
        // Tapping a filled slot empties only that slot and makes its key visible again. The second
        // letter stays where it was.
        slots().slotRow.getChildAt(0).performClick();
        assertEquals("", slotText(0));
        assertEquals(letters.substring(1, 2), slotText(1));
        assertEquals(View.VISIBLE, key.getVisibility());
    }

    @Test
    public void rightAnswerCountsAndOpensTheCorrectDialog() {
        // Filling every slot submits the answer by itself, with no separate submit tap.
        type(first);
        assertEquals(1, correctCount());
        assertEquals(activity.getString(R.string.quiz_correct), dialogTitle());
        // The check ignores case and spaces, so "polarbear" is accepted for "Polar Bear".
        assertTrue(matches(first.toLowerCase().replace(" ", ""), first));
    }

    @Test
    public void wrongAnswerOpensTheWrongDialogWithTheRightWord() {
        // The reversed word uses the same letters, so every key exists, but in the wrong order.
        // The dialog still shows the word with its space.
        type(new StringBuilder(first).reverse().toString());
        assertEquals(0, correctCount());
        assertEquals(activity.getString(R.string.quiz_wrong), dialogTitle());
        assertEquals("''" + first + "''", dialogText(R.id.correctText));
    }

    @Test
    public void nextMovesOnAndTheLastOpensTheWonDialogWithTheScore() {
        type(first);
        dialogClick(R.id.dialogNext);
        assertEquals(second, word());
        assertEquals("1/4", text(R.id.QueCountTextview));
        assertEquals(sorted(second).length(), slots().slotRow.getChildCount());
        assertEquals("", slotText(0));
        // Questions 2 to 4 are answered through the slot fragment's listener with "-", which never
        // matches a word. After the fourth Next the score stays 1/4.
        for (int i = 1; i < 4; i++) {
            slots().answerListener.onAnswerSubmitted("-");
            dialogClick(R.id.dialogNext);
        }
        assertEquals(activity.getString(R.string.quiz_won), dialogTitle());
        assertEquals("1/4", dialogText(R.id.Scoretextview));
    }

    @Test
    public void playAgainStartsTheQuizAfresh() {
        showWonDialog();
        dialogClick(R.id.WonFButton);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishLeaves() {
        showWonDialog();
        dialogClick(R.id.FinishFButton);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void timeUpDialogOpensAtZero() {
        QuizTestSupport.seconds(60);
        // At time up the countdown shows zero, not a negative number.
        assertEquals("0\"", text(R.id.timeText));
        assertEquals(activity.getString(R.string.quiz_time_up), dialogTitle());
    }

    @Test
    public void speakerSpeaksTheWord() {
        activity.findViewById(R.id.SpeckerImageview).performClick();
        assertEquals(first, shadowOf(AdHelper2.tts).getLastSpokenText());
    }

    @Test
    public void dialogsLeaveTheLiveUserCountAlone() {
        // Lets a second pass before seeding the counter, so nothing from screen start-up
        // overwrites the value the test sets.
        QuizTestSupport.seconds(1);
        // Sets the live-user count to "5" through the tracker. The answer then opens a dialog, and
        // the value read back from ConfigManager's core map must still be "5".
        AdHelper2.tracker.child(AdHelper2.userTrackerName).child(AdHelper2.liveUserName).setValue("5");
        type(first);
        QuizTestSupport.seconds(1);
        assertEquals("5", ((Map<?, ?>) ConfigManager.getInstance().core.get(AdHelper2.userTrackerName)).get(AdHelper2.liveUserName));
    }

    @Test
    public void returningRestartsOnlyARunningCountdownFromSixty() {
        // Typing the whole word opens the correct dialog, which is the dialog the countdown must
        // not restart behind.
        QuizTestSupport.returnRestartsTheCountdownButNotBehindADialog(controller, activity.findViewById(R.id.timeText),
                () -> type(first), activity.getString(R.string.quiz_correct));
    }

    @Test
    public void offlineScreenSurvivesLeavingAndReturning() {
        QuizTestSupport.openOfflineLeaveAndReturn(screen);
    }
}
