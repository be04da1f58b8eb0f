package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class TypeToken<T> {
    public final Class<? super T> rawType;

    public TypeToken(Class<? super T> rawType) {
        this.rawType = rawType;
    }
}
