/*
 * Runnable that passes the holder's value to Cleanup.clean; the value is read when run executes,
 * not when the runnable is built.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class CleanupRunnable implements Runnable {
  public final CleanupHolder holder;

  public CleanupRunnable(CleanupHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void run() {
    Cleanup.clean(holder.value);
  }
}
