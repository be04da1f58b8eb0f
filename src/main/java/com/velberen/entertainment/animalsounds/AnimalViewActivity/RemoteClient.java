/*
 * Immutable holder of four collaborators passed in at construction: a session provider, a clock,
 * an Android context and network info. It only stores them as final fields, so every use of them
 * happens in the code that reads those fields.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;

public class RemoteClient {
    public final ResultProvider<SessionData> sessionProvider;
    public final ClockSource clock;
    public final Context context;
    public final NetworkInfo2 networkInfo;

    public RemoteClient(ResultProvider<SessionData> sessionProvider, ClockSource clock, Context context, NetworkInfo2 networkInfo) {
        this.sessionProvider = sessionProvider;
        this.clock = clock;
        this.context = context;
        this.networkInfo = networkInfo;
    }
}
