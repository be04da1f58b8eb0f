/*
 * Looks up the fingerprint record filed under a given string key.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface FingerprintStore {
    FingerprintRecord lookup(String key);
}
