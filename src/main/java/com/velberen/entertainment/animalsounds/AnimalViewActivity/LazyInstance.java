/*
 * Holds a ContextHolder in a final field set once by the constructor, and nothing else.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class LazyInstance {
    public final ContextHolder contextHolder;

    public LazyInstance(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }
}
