/*
 * Bundles an event name, its parameters, an origin string and a long timestamp into one object
 * whose fields are fixed once it is built.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ParcelPayload {
    public final String name;
    public final PayloadParams params;
    public final String origin;
    public final long timestamp;

    public ParcelPayload(String name, PayloadParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
