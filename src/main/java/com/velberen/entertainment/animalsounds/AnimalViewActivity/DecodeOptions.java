package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class DecodeOptions {

    public static class Format {
    }
}
