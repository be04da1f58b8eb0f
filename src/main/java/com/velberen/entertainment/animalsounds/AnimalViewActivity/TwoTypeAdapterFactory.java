/*
 * Gson factory that hands one shared adapter to exactly two raw classes and returns null for all
 * others, which makes Gson try its next factory.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class TwoTypeAdapterFactory implements TypeAdapterFactory {
    public final Class rawType;
    public final Class secondaryType;
    public final TypeAdapter adapter;

    public TwoTypeAdapterFactory(Class rawType, Class secondaryType, TypeAdapter adapter) {
        this.rawType = rawType;
        this.secondaryType = secondaryType;
        this.adapter = adapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson context, TypeToken<T> typeToken) {
        Class rawTypeFrom = typeToken.getRawType();
        // Classes are compared by identity, so a subclass of either type gets null.
        return rawTypeFrom != rawType && rawTypeFrom != secondaryType ? null : adapter;
    }

    @Override
    public String toString() {
        // Describes the factory as both class names joined by a plus sign, followed by the
        // adapter.
        return "Factory[type=" + rawType.getName() + "+" + secondaryType.getName() + ",adapter=" + adapter + "]";
    }
}
