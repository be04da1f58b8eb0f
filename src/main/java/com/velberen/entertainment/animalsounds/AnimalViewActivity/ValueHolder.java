/*
 * Plain mutable pair of an int count and a float value, read and written directly.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ValueHolder {
    public int count;
    public float value;
}
