/*
 * A FutureTask whose get blocks until its callable has run once, then returns that result or
 * rethrows its failure.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A result that is ready once its task has run.
 */
public class PendingResult<T> extends FutureTask<T> {
    public PendingResult(Callable<T> task) {
        super(task);
    }
}
