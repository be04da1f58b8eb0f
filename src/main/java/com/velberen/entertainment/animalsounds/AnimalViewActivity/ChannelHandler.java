/*
 * Each handler owns one NotificationHandler for its whole life. That handler's listener stays null
 * until setListener is called, and a later call replaces it. Options carries only a fixed enabled
 * flag.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Manager of one channel; it keeps the listener told of that channel's notifications.
 */
public abstract class ChannelHandler {
    public final NotificationHandler notificationHandler = new NotificationHandler();

    public NotificationHandler getNotificationHandler() {
        return notificationHandler;
    }

    public static class Options {
        public final boolean enabled;

        public Options(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class NotificationHandler {
        public NotificationConfig.Listener listener;

        public void setListener(NotificationConfig.Listener listener) {
            this.listener = listener;
        }
    }
}
