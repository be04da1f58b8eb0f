package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface TypeConverter<A, B> {
}
