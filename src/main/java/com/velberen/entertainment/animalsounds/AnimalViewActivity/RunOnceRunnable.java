/*
 * getAndSet(null) takes and clears the stored Runnable in one atomic step, so of all run calls
 * sharing the reference, even on different threads, only one gets it and runs it.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.concurrent.atomic.AtomicReference;

public final class RunOnceRunnable implements Runnable {
    public final AtomicReference action; // which action to execute

    @Override
    public final void run() {
        Runnable runnable = (Runnable) action.getAndSet(null);
        if (runnable != null) {
            runnable.run();
        }
    }

    public RunOnceRunnable(AtomicReference action) {
        this.action = action;
    }
}
