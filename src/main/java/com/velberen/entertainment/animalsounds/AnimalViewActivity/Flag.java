/*
 * Reads one config value on demand: each get builds a RemoteConfig over ConfigManager's core and
 * looks up key under source, so nothing is cached between calls.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * A value stored under key at source in the config data, or defaultValue where none is stored.
 */
public class Flag<T> {
    public final ConfigSource source;
    public final String key;
    public final T defaultValue;

    public Flag(ConfigSource source, String key, T defaultValue) {
        this.source = source;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> Flag<T> of(ConfigSource source, String key, T defaultValue) {
        return new Flag<>(source, key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public T get() {
        ConfigManager.getInstance().ensureInitialized();
        RemoteConfig config = new RemoteConfig(ConfigManager.getInstance().core, source);
        Object value = config.nodeAt(source).child(key).getValue();
        // The cast is unchecked, so a stored value of another type surfaces as ClassCastException
        // only where the caller uses it as T.
        return value != null ? (T) value : defaultValue;
    }
}
