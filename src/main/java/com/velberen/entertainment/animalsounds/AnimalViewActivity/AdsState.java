/*
 * Gives access to the ads settings object.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface AdsState {
    AdsSettings getSettings();
}
