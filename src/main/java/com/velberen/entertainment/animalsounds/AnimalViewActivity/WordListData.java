/*
 * Response wrapper of the word quiz: a public list of WordItem.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;

public class WordListData {
    public List<WordItem> words;
}
