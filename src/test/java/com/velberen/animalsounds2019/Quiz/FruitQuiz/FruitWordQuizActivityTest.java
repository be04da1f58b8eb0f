/*
 * Runs the shared spelling checks of SpellingQuizChecks on FruitWordQuizActivity with the words
 * "Water Melon" and "Apple". Here the word under test is read from currentQuestion rather than
 * currentItem.
 */
package com.velberen.animalsounds2019.Quiz.FruitQuiz;

import com.velberen.animalsounds2019.Quiz.SpellingQuizChecks;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FruitWordQuizActivityTest extends SpellingQuizChecks<FruitWordQuizActivity> {

    public FruitWordQuizActivityTest() {
        super(FruitWordQuizActivity.class, "Water Melon", "Apple");
    }

    protected String word() {
        return activity.currentQuestion.name;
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
