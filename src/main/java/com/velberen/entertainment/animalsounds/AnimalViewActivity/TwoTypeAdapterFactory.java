package com.velberen.entertainment.animalsounds.AnimalViewActivity;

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
    public <T> TypeAdapter<T> create(GsonContext context, TypeToken<T> typeToken) {
        // Matches only the exact classes; a subclass of either type gets null.
        Class rawTypeFrom = typeToken.rawType;
        return rawTypeFrom != rawType && rawTypeFrom != secondaryType ? null : adapter;
    }

    @Override
    public String toString() {
        return "Factory[type=" + rawType.getName() + "+" + secondaryType.getName() + ",adapter=" + adapter + "]";
    }
}
