/*
 * Wraps one Executor in a final field so it can be passed around as a typed value.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.concurrent.Executor;

public class ExecutorHandle {
    public final Executor executor;

    public ExecutorHandle(Executor executor) {
        this.executor = executor;
    }
}
