/*
 * Pairs an object with the Executor its work is meant to run on; both are fixed at construction,
 * and this class runs nothing itself.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.concurrent.Executor;

/**
 * A target paired with the executor its calls run on.
 */
public class ExecutorBoundTask<T> {
    public final T target;
    public final Executor executor;

    public ExecutorBoundTask(T target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }
}
