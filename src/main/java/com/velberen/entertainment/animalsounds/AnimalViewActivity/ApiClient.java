/*
 * baseUrl is read once, when the class loads, so ActivityTracker must have set its preferences
 * first. The Retrofit built on the first getInstance call then keeps that URL for the rest of the
 * process.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app, for the base URL that the splash saved.
 */
public class ApiClient {

    public static String baseUrl = ActivityTracker.preferences.getString("BaseURL", "");
    public static Retrofit retrofit;

    public static Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
