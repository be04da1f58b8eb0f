/*
 * Each get() builds a new DualInputImpl from fresh values of both providers and caches nothing;
 * Java's left-to-right argument order asks the first provider before the second.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class DualInputFactory implements InjectProvider {
    public final ProviderRef<FirstSource> firstProvider;
    public final ProviderRef<SecondSource> secondProvider;

    public DualInputFactory(ProviderRef<FirstSource> firstProvider,
                            ProviderRef<SecondSource> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        return new DualInputImpl(firstProvider.get(), secondProvider.get());
    }
}
