/*
 * Each get() reads its four providers in the order source, context, clock, container and builds a
 * new ViewBuilder from them, caching nothing.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;
import android.view.ViewGroup;

public final class ViewFactoryProvider implements InjectProvider {
    public final ProviderRef<Context> contextProvider;
    public final ProviderRef<ViewGroup> containerProvider;
    public final ProviderRef<EventSource> sourceProvider;
    public final ProviderRef<ClockSource> clockProvider;

    /**
     * The parameter order differs from the field order above, so callers must pass source,
     * context, clock, then container.
     */
    public ViewFactoryProvider(ProviderRef<EventSource> sourceProvider,
                               ProviderRef<Context> contextProvider,
                               ProviderRef<ClockSource> clockProvider,
                               ProviderRef<ViewGroup> containerProvider) {
        this.sourceProvider = sourceProvider;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.containerProvider = containerProvider;
    }

    @Override
    public final Object get() {
        EventSource source = sourceProvider.get();
        Context context = contextProvider.get();
        ClockSource clock = clockProvider.get();
        ViewGroup container = containerProvider.get();
        return new ViewBuilder(source, context, clock, container);
    }
}
