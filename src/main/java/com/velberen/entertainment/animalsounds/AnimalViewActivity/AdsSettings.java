/*
 * Reads and writes a stored fingerprint and a vertical hash, each with a flag to skip it, and
 * gives access to the fingerprint tracker.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface AdsSettings {
    FingerprintTracker getFingerprintTracker();

    boolean skipFingerprint();

    boolean skipVerticalHash();

    String getFingerprint();

    String getVerticalHash();

    void setFingerprint(String fingerprint);

    void setVerticalHash(String verticalHash);
}
