/*
 * Untyped function interface that maps any Object to another Object.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface Transformer {
    Object transform(Object value);
}
