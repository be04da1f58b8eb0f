package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public abstract class TypeAdapter<T> {
}
