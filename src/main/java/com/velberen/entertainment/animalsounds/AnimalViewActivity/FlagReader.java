package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Gives the current value of a flag.
 */
public interface FlagReader {
    <T> T get(FlagDefinition<T> flag);
}
