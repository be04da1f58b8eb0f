/*
 * Thin wrapper over android.util.Log that sends debug messages under a fixed tag, which forClass
 * sets to the class's simple name.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.util.Log;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger forClass(Class<?> type) {
        return new Logger(type.getSimpleName());
    }

    public void log(String message) {
        Log.d(tag, message);
    }
}
