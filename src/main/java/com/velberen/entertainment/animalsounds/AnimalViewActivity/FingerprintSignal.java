/*
 * Wraps a Bundle of signal data in a final field; it adds no behaviour.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Bundle;

public class FingerprintSignal {
    public final Bundle bundle;

    public FingerprintSignal(Bundle bundle) {
        this.bundle = bundle;
    }
}
