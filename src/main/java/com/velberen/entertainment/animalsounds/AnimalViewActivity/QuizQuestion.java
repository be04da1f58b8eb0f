/*
 * Flat data class with no behavior: it inherits ImageQuestion's fields and adds four groups of
 * public strings, so one response type serves all four quizzes; fields a quiz never sets stay
 * null.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * A question of the four quizzes. The image and scratch quizzes read the ImageQuestion fields; the
 * text quiz adds image1-4 and the sound quiz option1-4, image1Url-image4Url and audioUrl, and for
 * both of these answer is the right option's position, "1" to "4".
 */
public class QuizQuestion extends ImageQuestion {
    public String image1, image2, image3, image4;
    public String option1, option2, option3, option4;
    public String image1Url, image2Url, image3Url, image4Url;
    public String audioUrl;
}
