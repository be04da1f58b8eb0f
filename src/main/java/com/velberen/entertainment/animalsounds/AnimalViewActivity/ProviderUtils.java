/*
 * Two static helpers: checkNotNull returns its argument or throws NullPointerException with the
 * caller's message, and memoize wraps a Supplier so its delegate runs at most once.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import androidx.core.util.Supplier;

public class ProviderUtils {
    /**
     * Returning the reference lets a caller check and assign in one expression.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /** Calls delegate once, on the first get(), and returns that value from then on. */
    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        return new Supplier<T>() {
            // done is kept apart from value so that a delegate returning null still runs only
            // once; synchronized makes two first callers on different threads share one delegate
            // call.
            boolean done;
            T value;

            @Override
            public synchronized T get() {
                if (!done) {
                    value = delegate.get();
                    done = true;
                }
                return value;
            }
        };
    }
}
