/*
 * Caches the bytes a subclass produces in load behind a weak reference, so load runs again only
 * after the garbage collector has cleared them.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.lang.ref.WeakReference;

public abstract class CachedByteSource extends ByteSource {

  public static final WeakReference<byte[]> EMPTY = new WeakReference<>(null);

  public WeakReference<byte[]> cache = EMPTY;

  public CachedByteSource(byte[] bytes) {
    super(bytes);
  }

  public abstract byte[] load();

  @Override
  public final byte[] bytes() {
    // Locking makes the check and reload one step, so two concurrent callers cannot both run load.
    synchronized (this) {
      byte[] bytes = cache.get();
      // Null both on the first call, since EMPTY holds nothing, and after collection.
      if (bytes == null) {
        bytes = load();
        cache = new WeakReference<>(bytes);
      }
      return bytes;
    }
  }

}
