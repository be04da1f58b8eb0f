package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * One app of the "our apps" grid. packageName is its store id, which a tap opens.
 */
public class AppItem {
    public String iconUrl;
    public String appName;
    public String packageName;
}
