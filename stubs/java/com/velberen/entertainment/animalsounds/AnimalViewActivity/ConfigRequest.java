// Stand-in for the realtime-database client's listener registration, which is not served: a
// lasting listener at a place.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ConfigRequest {

    final ConfigSource source;
    final ConfigListener2 listener;

    /** spec is the place the request covers; the stand-in has no ordering or filters to keep. */
    public ConfigRequest(ConfigSource source, ConfigListener2 listener, ConfigSource spec) {
        this.source = source;
        this.listener = listener;
    }
}
