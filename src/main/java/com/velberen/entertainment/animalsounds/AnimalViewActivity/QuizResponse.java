/*
 * Wrapper with one public list field, null until something sets it.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;

/**
 * The body of every quiz endpoint: its questions.
 */
public class QuizResponse {
    public List<QuizQuestion> questions;
}
