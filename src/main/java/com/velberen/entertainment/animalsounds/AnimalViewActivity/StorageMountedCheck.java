/*
 * Callable that returns true only when the external storage state equals MEDIA_MOUNTED, so a
 * read-only mount gives false.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Environment;

import java.util.concurrent.Callable;

public final class StorageMountedCheck implements Callable {

  @Override
  public final Object call() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }
}
