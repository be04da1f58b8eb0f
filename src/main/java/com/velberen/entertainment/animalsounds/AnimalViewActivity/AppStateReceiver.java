package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that hands every received broadcast to its owner.
 */
public final class AppStateReceiver extends BroadcastReceiver {

    public final ReceiverHost owner;

    /**
     * @param owner the object notified on each broadcast.
     */
    public AppStateReceiver(ReceiverHost owner) {
        this.owner = owner;
    }

    /**
     * Called when a broadcast is received.
     *
     * @param context The context in which the receiver is running.
     * @param intent  The intent containing the broadcast action.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Context and intent are not read, so every action triggers the same handling.
        ReceiverHost.handleBroadcast(owner);
    }
}
