/*
 * Two public strings with no checks; either may be null.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * One word of the word quiz and the address of its picture.
 */
public class WordItem {
    public String word;
    public String imageUrl;
}
