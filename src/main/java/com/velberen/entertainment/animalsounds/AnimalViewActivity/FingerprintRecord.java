/*
 * Plain holder for a fingerprint, the previous fingerprint and a vertical hash string.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class FingerprintRecord {
    public String fingerprint;
    public String previousFingerprint;
    public String verticalHash;
}
