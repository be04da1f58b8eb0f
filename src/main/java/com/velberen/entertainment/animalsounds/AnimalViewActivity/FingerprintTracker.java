/*
 * Holds the store, key and pending flag that a subclass's flush works with; nothing here sets
 * them.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Keeps fingerprint records in store under key; pending is set while some are not yet written.
 */
public abstract class FingerprintTracker {
    public boolean pending;
    public FingerprintStore store;
    public String key;

    /** Writes the pending records to store. */
    public abstract void flush();
}
