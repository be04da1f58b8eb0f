package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Runnable that hands control back to its owning queue when run.
 */
public final class DeferredFlushTask implements Runnable {
    public final TaskQueue owner;

    public DeferredFlushTask(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // All the work is in TaskQueue.flush. This only defers it to whoever runs the task.
        TaskQueue.flush(owner);
    }
}
