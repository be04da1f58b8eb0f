/*
 * Has a single method, so a lambda can receive the Bundle.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Bundle;

public interface BundleReceiverImpl {
    void onBundle(Bundle bundle);
}
