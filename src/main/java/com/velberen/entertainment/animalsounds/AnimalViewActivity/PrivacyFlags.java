package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Plain set of flags that all default to false, so isNotAllowed() starts out true.
 */
public class PrivacyFlags {
    public boolean restricted;
    public boolean optedOut;
    public boolean underage;
    public boolean limitedAds;

    /**
     * Returns true when the restriction is off, or when any of
     * optedOut, underage or limitedAds is set.
     */
    public boolean isNotAllowed() {
        return !restricted || limitedAds || optedOut || underage;
    }
}
