/*
 * Holds a token and a JSONObject config, both public and set directly or through updateConfig;
 * buildOptions wraps one flag in a new Options.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import org.json.JSONObject;

public class PushManager extends ChannelHandler {
    public String token;
    public JSONObject config;

    public String getToken() {
        return token;
    }

    public Options buildOptions(boolean enabled) {
        return new Options(enabled);
    }

    public void updateConfig(JSONObject config) {
        this.config = config;
    }
}
