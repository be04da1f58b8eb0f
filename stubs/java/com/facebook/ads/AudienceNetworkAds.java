// Stand-in for the Facebook Audience Network SDK, which is not served.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static boolean initialized;

    public static void initialize(Context context) {
        // Only sets this flag, where the SDK starts its own initialization.
        initialized = true;
    }
}
