/*
 * Immutable message carrying one int code set at construction.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class TaskMessage {
    public final int code;

    public TaskMessage(int code) {
        this.code = code;
    }
}
