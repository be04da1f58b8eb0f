/*
 * Adapts an Android Bundle to BundleStore by forwarding each call to the held Bundle, which
 * setBundle can swap at any time.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleWrapper implements BundleStore {
    public Bundle bundle;

    public BundleWrapper() { bundle = new Bundle(); }
    /**
     * Holds the given Bundle itself, so writes through this wrapper show up in the caller's
     * Bundle.
     */
    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    @Override
    public Long getLong(String key) {
        return bundle.getLong(key);
    }

    @Override
    public String getString(String key) {
        return bundle.getString(key);
    }

    @Override
    public boolean containsKey(String key) {
        return bundle.containsKey(key);
    }

    @Override
    public void putLong(String key, Long value) {
        // The Long is unboxed, so a null value throws NullPointerException.
        bundle.putLong(key, value);
    }

    @Override
    public Integer getInt(String key) {
        return bundle.getInt(key);
    }

    @Override
    public Object getBundle() {
        return bundle;
    }

    @Override
    public void setBundle(Parcelable bundle) { this.bundle = (Bundle) bundle; }


    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }
}
