/*
 * Each run hands the stored TaskTarget a newly built TaskMessage, so no message object is shared
 * between runs.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class TaskRunnable implements Runnable {

    public final TaskTarget target;

    @Override
    public final void run() {
        // Dispatch a task message built with code 3
        target.dispatch(new TaskMessage(3));
    }

    public TaskRunnable(TaskTarget taskTarget) {
        target = taskTarget;
    }

}
