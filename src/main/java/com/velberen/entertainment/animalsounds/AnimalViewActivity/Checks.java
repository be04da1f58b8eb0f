/*
 * Returns its argument when it is non-null, so it fits inline; a null argument throws with the
 * given message.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class Checks {
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
