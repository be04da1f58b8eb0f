/*
 * Stores an EventSource and a ClockSource given at construction as final fields, with no behavior.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class TwoInputImpl {
    public final EventSource source;
    public final ClockSource clock;

    public TwoInputImpl(EventSource source, ClockSource clock) {
        this.source = source;
        this.clock = clock;
    }
}
