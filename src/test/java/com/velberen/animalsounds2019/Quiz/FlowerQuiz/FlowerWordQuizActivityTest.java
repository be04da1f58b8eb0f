/*
 * Runs the shared spelling checks of SpellingQuizChecks on FlowerWordQuizActivity with the words
 * "Sun Flower" and "Rose". The hooks expose the current item's name, the correct count, the won
 * dialog and the activity's own answer matcher.
 */
package com.velberen.animalsounds2019.Quiz.FlowerQuiz;

import com.velberen.animalsounds2019.Quiz.SpellingQuizChecks;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowerWordQuizActivityTest extends SpellingQuizChecks<FlowerWordQuizActivity> {

    public FlowerWordQuizActivityTest() {
        super(FlowerWordQuizActivity.class, "Sun Flower", "Rose");
    }

    protected String word() {
        return activity.currentItem.name;
    }

    protected int correctCount() {
        return activity.correctCount;
    }

    protected void showWonDialog() {
        activity.showWonDialog();
    }

    protected boolean matches(String answer, String word) {
        return activity.isAnswerMatch(answer, word);
    }
}
