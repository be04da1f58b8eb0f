/*
 * clean turns an IOException from close into an unchecked RuntimeException, so callers need no
 * catch. Both flag fields stay null until assigned.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.io.Closeable;
import java.io.IOException;

public class Cleanup {
    public static FlagDefinition<String> ADAPTER_CLASS_NAMES;
    public static FlagDefinition<Boolean> SEND_VERSION_NAME;

    /** Closes the resource. */
    public static void clean(Closeable resource) {
        try {
            resource.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
