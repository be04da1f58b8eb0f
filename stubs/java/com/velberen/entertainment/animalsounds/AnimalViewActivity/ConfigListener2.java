// Stand-in for the realtime-database client's value listener, which is not served.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface ConfigListener2 {

    void onConfigLoaded(ConfigNode node);

    void onConfigError(ConfigError error);
}
