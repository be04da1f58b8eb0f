/*
 * Response wrapper of the flower quiz: a public list of QuizItem.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;

public class QuizResponse2 {
    public List<QuizItem> items;
}
