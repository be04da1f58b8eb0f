/*
 * Wraps a Runnable so that a runtime failure in it ends up in the log instead of reaching the
 * caller.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.util.Log;

/**
 * Runs task; an exception it throws is logged with message instead of reaching the scheduler.
 */
public class ErrorReporter implements Runnable {
    public final TaskScheduler scheduler;
    public final Runnable task;
    public final String message;

    public ErrorReporter(TaskScheduler scheduler, Runnable task, String message) {
        this.scheduler = scheduler;
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        // Only RuntimeException is caught; an Error thrown by task still propagates.
        try {
            task.run();
        } catch (RuntimeException e) {
            Log.e("ErrorReporter", message, e);
        }
    }
}
