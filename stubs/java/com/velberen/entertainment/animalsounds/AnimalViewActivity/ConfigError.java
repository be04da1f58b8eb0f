// Stand-in for the realtime-database client's error type, which is not served.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Unlike Firebase's DatabaseError, an Exception with no error code.
 */
public class ConfigError extends Exception {

    public ConfigError(String message) {
        super(message);
    }
}
