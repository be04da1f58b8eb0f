package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class ChannelManager {

    /**
     * Channels that can have a manager.
     */
    public enum Channel {
        PUSH, EMAIL
    }

    /**
     * Managers created so far, keyed by channel.
     */
    public static HashMap<Channel, ChannelHandler> channelHandlers = new HashMap<>();

    /**
     * Gets the Email Manager for interacting with the Email Channel
     *
     * @return the EmailManager for interacting with the Email Channel.
     */
    public static EmailManager getEmailManager() {
        // Creates the manager on first use and replaces a stored null.
        if (!channelHandlers.containsKey(Channel.EMAIL) || channelHandlers.get(Channel.EMAIL) == null) {
            channelHandlers.put(Channel.EMAIL, new EmailManager());
        }
        return (EmailManager) channelHandlers.get(Channel.EMAIL);
    }

    /**
     * Gets the Push Manager for interacting with the Push Channel
     *
     * @return the PushManager for interacting with the Push Channel.
     */
    public static PushManager getPushManager() {
        if (!channelHandlers.containsKey(Channel.PUSH) || channelHandlers.get(Channel.PUSH) == null) {
            channelHandlers.put(Channel.PUSH, new PushManager());
        }
        return (PushManager) channelHandlers.get(Channel.PUSH);
    }


    /**
     * Gets the current push token from the push manager.
     *
     * @return The current push token.
     */
    public static String getPushToken() {
        // Creates the push manager if none exists yet.
        return getPushManager().getToken();
    }

    /**
     * Sets the notification listener on the push and email managers.
     *
     * @param notificationListener The <code>NotificationConfig.Listener</code> to set
     */
    public static void setNotificationListener(NotificationConfig.Listener notificationListener) {
        // The same listener goes to both channels. Either manager is created if absent.
        getPushManager().getNotificationHandler().setListener(notificationListener);
        getEmailManager().getNotificationHandler().setListener(notificationListener);
    }

    /**
     * Builds push options.
     *
     * @param enabled flag passed on to the push manager
     * @return object containing configuration options.
     */
    public static ChannelHandler.Options buildPushOptions(boolean enabled) {
        // Forwards to the push manager, creating it if needed.
        return getPushManager().buildOptions(enabled);
    }

    /**
     * Forwards a config to the push manager.
     *
     * @param pushConfig the config to forward
     */
    public static void updateConfig(JSONObject pushConfig) {
        // Forwards to the push manager, creating it if needed.
        getPushManager().updateConfig(pushConfig);
    }
}
