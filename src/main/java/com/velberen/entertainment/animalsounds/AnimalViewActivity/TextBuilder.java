/*
 * Stateless static helpers: none keeps its arguments, and each returned StringBuilder is new, so
 * callers may append to it freely.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;

import info.hoang8f.widget.FButton;

/**
 * Small helpers that the quiz screens use for their dialog texts and answer buttons.
 */
public class TextBuilder {

    /** Loads the image request into imageView and starts a text with seed. */
    public static StringBuilder loadAndCreate(RequestBuilder<?> builder, ImageView imageView, String seed) {
        // Glide's into() starts the load and returns at once, so the text is built while the image
        // may still be loading.
        builder.into(imageView);
        return new StringBuilder(seed);
    }

    public static StringBuilder create(String seed) {
        return new StringBuilder(seed);
    }

    /**
     * colorRes is a color resource id; ContextCompat resolves it against context's theme to a
     * packed ARGB int, which the FButton then uses as its button color.
     */
    public static void setButtonColor(Context context, int colorRes, FButton button) {
        button.setButtonColor(ContextCompat.getColor(context, colorRes));
    }
}
