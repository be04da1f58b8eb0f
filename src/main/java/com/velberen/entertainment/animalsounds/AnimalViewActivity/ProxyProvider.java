/*
 * Each get returns the owning ValueModule's value field as it is at call time.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class ProxyProvider implements InjectProvider {

    public final ValueModule owner;

    public ProxyProvider(ValueModule owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        return owner.value;
    }
}
