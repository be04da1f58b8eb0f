package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(GsonContext context, TypeToken<T> typeToken);
}
