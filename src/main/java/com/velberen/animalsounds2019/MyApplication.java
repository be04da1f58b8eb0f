/*
 * Keeps a static reference to the running Application and, on startup, initializes the Audience
 * Network ads SDK, configures and starts PushNotifications through its builder, and builds AdsSdk
 * with logging enabled.
 */
package com.velberen.animalsounds2019;

import android.app.Application;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.AdsSdk;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.PushNotifications;
import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {

    /**
     * Assigned in the constructor and again in onCreate, so getInstance returns null only before
     * the framework has constructed this Application.
     */
    public static MyApplication instance;
    public MyApplication() {
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        instance = MyApplication.this;
        PushNotifications.Builder notificationBuilder = PushNotifications.startInit(this);
        notificationBuilder.setInFocusDisplaying(PushNotifications.NotificationType.Notification);
        notificationBuilder.setUnsubscribeWhenDisabled(true);
        notificationBuilder.init();
        AdsSdk.Builder adsBuilder = new AdsSdk.Builder();
        adsBuilder.setLogEnabled(true);
        adsBuilder.build(this, "YOUR_API_KEY");
    }
}
