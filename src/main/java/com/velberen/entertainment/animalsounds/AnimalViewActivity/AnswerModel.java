/*
 * The key index lets a letter taken back from a slot re-show the exact key it came from, even when
 * the word repeats that letter, as in "zoo".
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * What the word quizzes' keyboard and answer slots pass between them.
 */
public class AnswerModel {

    /** A letter and the position of the keyboard key it came from. */
    public static class AnswerItem {
        public final char letter;
        public final int key;

        public AnswerItem(char letter, int key) {
            this.letter = letter;
            this.key = key;
        }
    }
}
