/*
 * Holds one shared DefaultScheduler, created when the class first initializes.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class DefaultsHolder {
  public static final DefaultScheduler scheduler = new DefaultScheduler();
}
