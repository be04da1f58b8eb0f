/*
 * Plain holder of two public strings with no checks; either may be null.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * One flower of the flower quiz: its name and the address of its picture.
 */
public class QuizItem {
    public String name;
    public String image;
}
