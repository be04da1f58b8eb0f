/*
 * Generic interface whose produce() returns a PendingResult of type T.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface SignalSource<T> {
    PendingResult<T> produce();
}
