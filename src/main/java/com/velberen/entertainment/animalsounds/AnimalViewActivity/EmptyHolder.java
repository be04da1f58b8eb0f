/*
 * Final class with no fields or methods, so it carries no state or behavior.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class EmptyHolder {
}
