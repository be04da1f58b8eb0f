/*
 * Pairs an Android Context with a ClientConfig in final fields, so both can be passed on as one
 * object.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;

public class ContextService {
    public final Context context;
    public final ClientConfig config;

    public ContextService(Context context, ClientConfig config) {
        this.context = context;
        this.config = config;
    }
}
