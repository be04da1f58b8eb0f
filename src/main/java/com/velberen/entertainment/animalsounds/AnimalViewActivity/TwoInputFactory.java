/*
 * Each get() asks the EventSource provider, then the ClockSource provider, and builds a new
 * TwoInputImpl from the two values; nothing is cached between calls.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class TwoInputFactory implements InjectProvider {
    public final ProviderRef<EventSource> firstProvider;
    public final ProviderRef<ClockSource> secondProvider;

    public TwoInputFactory(ProviderRef<EventSource> firstProvider,
                           ProviderRef<ClockSource> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        return new TwoInputImpl(firstProvider.get(), secondProvider.get());
    }
}
