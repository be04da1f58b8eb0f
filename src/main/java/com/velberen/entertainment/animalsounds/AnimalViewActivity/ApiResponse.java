/*
 * Gson fills apps from the matching key; it stays null when the key is absent.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;

/**
 * Body of the app-list call: the apps that OurAppActivity shows.
 */
public class ApiResponse {
    public List<AppItem> apps;
}
