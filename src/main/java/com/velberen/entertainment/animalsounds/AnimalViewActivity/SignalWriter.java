/*
 * Generic callback interface: fillBundle receives one event of type T and returns nothing.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface SignalWriter<T> {
    void fillBundle(T event);
}
