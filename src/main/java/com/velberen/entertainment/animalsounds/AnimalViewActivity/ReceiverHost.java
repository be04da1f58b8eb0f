/*
 * Abstract host whose subclasses decide how to react to a broadcast; the static helper only
 * forwards to onBroadcast.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public abstract class ReceiverHost {
    public abstract void onBroadcast();

    /** Tells the host that a broadcast arrived. */
    public static void handleBroadcast(ReceiverHost host) {
        host.onBroadcast();
    }
}
