/*
 * Generic interface whose single get() hands a value of type T to the caller.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface ProviderRef<T> {
    T get();
}
