// Stand-in for the realtime-database client's reference type, which is not served: a place in
// the tree that ConfigManager holds. Every answer is posted to the main looper, never given
// inside the call.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RemoteConfig {

    /** Lasting listeners of the whole database, told again after every write at their place. */
    static final List<ConfigRequest> lasting = new ArrayList<>();
    final Map<String, Object> core;
    public final ConfigSource source;

    public RemoteConfig(Map<String, Object> core, ConfigSource source) {
        this.core = core;
        this.source = source;
    }

    public RemoteConfig child(String key) {
        return new RemoteConfig(core, new ConfigSource(source, key));
    }

    /** The place a request covers; the stand-in has no ordering or filters. */
    public ConfigSource spec() {
        return source;
    }

    public void register(ConfigRequest request) {
        lasting.add(request);
        answerLater(request.source, request.listener);
    }

    /** Reads once. */
    public void addListener(ConfigListener2 listener) {
        answerLater(source, listener);
    }

    /**
     * The value is stored as given, not turned into a map as Firebase does with objects, and the
     * parent place must already hold a map, while Firebase makes missing parents.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        ((Map<String, Object>) nodeAt(source.parent).getValue()).put(source.key, value);
        for (ConfigRequest request : lasting) {
            if (request.source.overlaps(source)) answerLater(request.source, request.listener);
        }
    }

    void answerLater(final ConfigSource place, final ConfigListener2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (core == null) listener.onConfigError(new ConfigError("config data not read"));
                else listener.onConfigLoaded(nodeAt(place));
            }
        });
    }

    ConfigNode nodeAt(ConfigSource place) {
        return place.parent == null ? new ConfigNode(core) : nodeAt(place.parent).child(place.key);
    }
}
