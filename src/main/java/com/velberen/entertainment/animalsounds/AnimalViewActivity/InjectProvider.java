/*
 * Supplies an object through get, typed only as Object.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface InjectProvider {
    Object get();
}
