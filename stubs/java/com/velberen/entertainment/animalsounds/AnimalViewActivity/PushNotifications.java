// Stand-in for the push-notification SDK, which is not served: it keeps the settings the app
// gives it and sends or receives nothing.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;

public class PushNotifications {

    public static Builder settings;
    public static NotificationConfig.Listener listener;
    public static boolean configured;

    public enum NotificationType { Notification }

    /** Called once a listener is set; the stand-in receives no notifications, so none wait for it. */
    public static void onConfigured() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public NotificationType inFocusDisplaying;
        public boolean unsubscribeWhenDisabled;

        public void setInFocusDisplaying(NotificationType type) {
            inFocusDisplaying = type;
        }

        public void setUnsubscribeWhenDisabled(boolean unsubscribe) {
            unsubscribeWhenDisabled = unsubscribe;
        }

        /** Makes these settings the SDK's own. */
        public void init() {
            settings = this;
        }
    }
}
