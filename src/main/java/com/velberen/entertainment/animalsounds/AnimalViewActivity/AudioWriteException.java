/*
 * Checked exception whose message carries the error code of a failed write.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class AudioWriteException extends Exception {
    public AudioWriteException(int errorCode) {
        super("AudioTrack write failed: " + errorCode);
    }
}
