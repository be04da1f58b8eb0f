/*
 * Typed key-value access over a held bundle. The Long and Integer getters use boxed types that
 * allow null, while getBoolean takes a default instead.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Parcelable;

public interface BundleStore {
    void putString(String key, String value);

    Long getLong(String key);

    String getString(String key);

    boolean containsKey(String key);

    void putLong(String key, Long value);

    Integer getInt(String key);

    Object getBundle();

    void setBundle(Parcelable bundle);

    boolean getBoolean(String key, boolean defaultValue);
}
