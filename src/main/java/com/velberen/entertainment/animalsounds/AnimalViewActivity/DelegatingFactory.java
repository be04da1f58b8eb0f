/*
 * Adapts one ready-made object to the Supplier interface, so code that expects a supplier gets a
 * fixed value; every get returns the same reference.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import androidx.core.util.Supplier;

/**
 * Supplies the instance it was given.
 */
public class DelegatingFactory<T> implements Supplier<T> {
    public final T instance;

    public DelegatingFactory(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
