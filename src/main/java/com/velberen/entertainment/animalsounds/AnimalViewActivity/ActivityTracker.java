/*
 * Each constructor call overwrites both statics with this app's private preference file and a new
 * editor. The statics stay null until the first screen builds one, so that has to happen before
 * any code reads them.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's preferences for every screen: each screen creates one, and all code then reads
 * and writes through the statics.
 */
public class ActivityTracker {

    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public ActivityTracker(Activity activity) {
        preferences = activity.getSharedPreferences("AnimalSounds", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
