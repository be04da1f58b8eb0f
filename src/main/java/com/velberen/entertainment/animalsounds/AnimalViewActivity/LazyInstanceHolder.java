/*
 * Creates a LazyInstance on first request using double-checked locking on a lock shared by all
 * holders; later calls return the same instance and ignore their contextHolder.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class LazyInstanceHolder {
    public static final Object LOCK = new Object();

    /**
     * Volatile lets the unlocked first check see a fully built instance.
     */
    public volatile LazyInstance instance;

    public LazyInstanceHolder() {
    }

    public LazyInstance getInstance(ContextHolder contextHolder) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LazyInstance(contextHolder);
                }
            }
        }

        return instance;
    }

}
