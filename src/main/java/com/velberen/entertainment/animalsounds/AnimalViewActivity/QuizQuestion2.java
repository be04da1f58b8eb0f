/*
 * Plain holder of two public strings and no methods.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * One fruit of the fruit quiz: its name and the address of its picture.
 */
public class QuizQuestion2 {
    public String name;
    public String imageUrl;
}
