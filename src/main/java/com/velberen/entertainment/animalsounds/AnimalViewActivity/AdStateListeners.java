/*
 * Keeps the set it is given by reference, so later changes to that set show here.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.Set;

public class AdStateListeners {
    public final Set<ExecutorBoundTask<AdStateListener>> listeners;

    public AdStateListeners(Set<ExecutorBoundTask<AdStateListener>> listeners) {
        this.listeners = listeners;
    }
}
