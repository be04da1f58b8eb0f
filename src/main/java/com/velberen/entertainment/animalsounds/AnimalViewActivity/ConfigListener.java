/*
 * Stores the given listener in PushNotifications and sets its configured flag before calling
 * onConfigured, so that call sees both; the startup state is always STARTUP.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class ConfigListener implements NotificationConfig.Handler {

    @Override
    public void setConfig(NotificationConfig.Listener listener) {
        PushNotifications.listener = listener;
        PushNotifications.configured = true;
        PushNotifications.onConfigured();
    }

    @Override
    public NotificationConfig.State getStartupState() {
        return NotificationConfig.State.STARTUP;
    }
}
