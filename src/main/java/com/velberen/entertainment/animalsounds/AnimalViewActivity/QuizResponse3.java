/*
 * Response wrapper of the fruit quiz: a public list of QuizQuestion2.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;

public class QuizResponse3 {
    public List<QuizQuestion2> questions;
}
