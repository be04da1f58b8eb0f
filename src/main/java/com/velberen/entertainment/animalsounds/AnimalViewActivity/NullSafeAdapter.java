package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class NullSafeAdapter<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;

    public NullSafeAdapter(TypeAdapter<T> delegate) {
        this.delegate = delegate;
    }
}
