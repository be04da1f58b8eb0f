/*
 * Runs the shared spelling-quiz checks on the word quiz, whose first two words are "Polar Bear"
 * and "Cat", by routing each hook to the matching field or method of the activity.
 */
package com.velberen.animalsounds2019.Quiz.WordQuiz;

import com.velberen.animalsounds2019.Quiz.SpellingQuizChecks;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordQuizActivityTest extends SpellingQuizChecks<WordQuizActivity> {

    public WordQuizActivityTest() {
        super(WordQuizActivity.class, "Polar Bear", "Cat");
    }

    protected String word() {
        return activity.currentWord.word;
    }

    protected int correctCount() {
        return activity.correctCount;
    }

    protected void showWonDialog() {
        activity.showWonDialog();
    }

    protected boolean matches(String answer, String word) {
        // Delegates to the activity's own comparison, so the shared check tests the real matching
        // rule.
        return activity.isSameAnswer(answer, word);
    }
}
