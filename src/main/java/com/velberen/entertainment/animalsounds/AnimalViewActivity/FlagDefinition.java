/*
 * Final pair of a flag's key and default, the form FlagReader.get takes; create and of are equal
 * routes to the constructor.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * A flag's key and the value it has when nothing sets it.
 */
public class FlagDefinition<T> {
    public final String key;
    public final T defaultValue;

    public FlagDefinition(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> FlagDefinition<T> create(String key, T defaultValue) {
        return new FlagDefinition<>(key, defaultValue);
    }

    public static <T> FlagDefinition<T> of(String key, T defaultValue) {
        return create(key, defaultValue);
    }
}
