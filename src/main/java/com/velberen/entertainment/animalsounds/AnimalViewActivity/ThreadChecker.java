/*
 * Compares the calling thread's Looper with the main one; a thread without a Looper gives false.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Looper;

public class ThreadChecker {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
