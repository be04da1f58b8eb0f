package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface GsonContext {
}
