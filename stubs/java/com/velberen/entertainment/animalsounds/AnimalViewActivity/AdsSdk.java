// Stand-in for the analytics SDK, which is not served: it sends nothing, and only logs its start
// when logging is on.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;
import android.util.Log;

public class AdsSdk {

    public static class Builder {
        private boolean logEnabled;

        public void setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
        }

        public void build(Context context, String apiKey) {
            if (logEnabled) Log.i("AdsSdk", "started with key " + apiKey);
        }
    }
}
