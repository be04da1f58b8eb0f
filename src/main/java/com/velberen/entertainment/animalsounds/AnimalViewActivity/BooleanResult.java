/*
 * A boxed Boolean, so the result can be null as well as true or false.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class BooleanResult {
    public final Boolean value;

    public BooleanResult(Boolean value) {
        this.value = value;
    }
}
