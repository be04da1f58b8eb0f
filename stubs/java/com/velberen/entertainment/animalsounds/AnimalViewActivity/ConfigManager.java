// Stand-in for the realtime-database client's entry point, which is not served: it reads the
// whole database once, as a JSON tree, from the file that the system property
// "animalsounds.config" names (default stubs/data/config.json, relative to the working directory).
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class ConfigManager {

    public static final String DATA_PROPERTY = "animalsounds.config";
    private static final ConfigManager instance = new ConfigManager();
    /** The database tree: maps, lists and strings; null while the file could not be read. */
    public Map<String, Object> core;

    public static ConfigManager getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void ensureInitialized() {
        if (core != null) return;
        try (Reader reader = new FileReader(System.getProperty(DATA_PROPERTY, "stubs/data/config.json"))) {
            // Gson reads every number as a Double, where Firebase snapshots give whole numbers as
            // Long.
            core = new Gson().fromJson(reader, Map.class);
        } catch (IOException e) {
            // core stays null: every read answers onConfigError.
        }
    }
}
