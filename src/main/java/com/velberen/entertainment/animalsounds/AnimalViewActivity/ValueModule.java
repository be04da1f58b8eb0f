/*
 * Mutable holder of one untyped value, null until set.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ValueModule {
    public Object value;
}
