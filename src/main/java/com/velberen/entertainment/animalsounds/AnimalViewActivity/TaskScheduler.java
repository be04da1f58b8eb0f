/*
 * Task queue: post appends a task, and flush runs every queued task on the caller's thread.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class TaskScheduler extends TaskQueue {
    public void post(Runnable task) {
        add(task);
    }

    public void flush() {
        flush(this);
    }
}
