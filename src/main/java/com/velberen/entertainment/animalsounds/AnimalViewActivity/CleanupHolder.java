/*
 * A mutable slot for one Closeable, null until set.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.io.Closeable;

public class CleanupHolder {
    public Closeable value;
}
