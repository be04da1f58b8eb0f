package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class EmptyHolder {
}
