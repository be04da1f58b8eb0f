package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class Strings {
    /** Joins text and number; capacity sizes the builder. */
    public static String join(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }
}
