package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface Supplier<T> {
    T get();
}
