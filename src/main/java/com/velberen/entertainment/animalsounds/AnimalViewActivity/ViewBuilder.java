/*
 * Stores an event source, a context, a clock and a parent ViewGroup as final fields given at
 * construction; nothing here builds views from them, so all use of them happens in the code that
 * reads the fields.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;
import android.view.ViewGroup;

public class ViewBuilder {
    public final EventSource source;
    public final Context context;
    public final ClockSource clock;
    public final ViewGroup container;

    public ViewBuilder(EventSource source, Context context, ClockSource clock, ViewGroup container) {
        this.source = source;
        this.context = context;
        this.clock = clock;
        this.container = container;
    }
}
