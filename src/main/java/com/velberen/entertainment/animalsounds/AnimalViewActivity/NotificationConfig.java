/*
 * Groups a listener marker, a handler that takes a listener and reports a State, and the State
 * enum, whose only value is STARTUP.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class NotificationConfig {

    public interface Listener {
    }

    public interface Handler {
        void setConfig(Listener listener);

        State getStartupState();
    }

    public enum State {
        STARTUP
    }
}
