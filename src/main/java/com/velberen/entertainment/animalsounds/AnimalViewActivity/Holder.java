/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class Holder {}
