/*
 * Thread-safe FIFO queue of Runnables built on ConcurrentLinkedQueue; flush drains it on the
 * calling thread.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskQueue extends ConcurrentLinkedQueue<Runnable> {
    /** Runs and removes the queued tasks in order, including any queued while flushing. */
    public static void flush(TaskQueue queue) {
        Runnable task;
        // poll removes each task before it runs, so a task that throws is not run again and the
        // tasks after it stay queued.
        while ((task = queue.poll()) != null) {
            task.run();
        }
    }
}
