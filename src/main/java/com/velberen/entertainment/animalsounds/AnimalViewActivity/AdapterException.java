/*
 * A checked exception that adds nothing to Exception; callers must catch it or declare it.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class AdapterException extends Exception {
}
