/*
 * Gives every submitted Callable its own new thread, with no pool, so threads are never reused.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.concurrent.Callable;

public class TaskExecutorImpl implements TaskExecutor {
    /** Runs the task on a new background thread. */
    public <T> PendingResult<T> submit(Callable<T> task) {
        // PendingResult is both the Runnable the thread runs and the handle returned at once,
        // while the task may still be running.
        PendingResult<T> result = new PendingResult<>(task);
        new Thread(result).start();
        return result;
    }
}
