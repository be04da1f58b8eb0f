/*
 * Runnable that calls begin on its runner and then, on the main thread, flushes the scheduler and
 * posts an error report instead of running the task.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class TaskCompletionRunnable implements Runnable {
  public final DelayedTask delayed;
  public final TaskRunner runner;

  public TaskCompletionRunnable(DelayedTask delayed, TaskRunner runner) {
    this.delayed = delayed;
    this.runner = runner;
  }

  @Override
  public final void run() {
    runner.begin();
    if (ThreadChecker.isMainThread()) {
      TaskScheduler scheduler = runner.getScheduler();
      scheduler.flush();
      CommonUtils.checkNotNull(this);
      scheduler.post(new ErrorReporter(scheduler, this, "Task exception on worker thread"));
    }
    else {
      // Reading and clearing the deadline together means a later run does nothing until a new
      // deadline is set.
      boolean hasDeadline = delayed.deadline != 0;
      delayed.deadline = 0;
      if (hasDeadline) {
        delayed.execute();
      }
    }
  }
}
