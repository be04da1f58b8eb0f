/*
 * Pairs a Bundle of versions with untyped extras; the fields are final, but the Bundle itself can
 * still change.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Bundle;

public class AdapterVersionsSignal {
    public final Bundle versions;
    public final Object extras;

    public AdapterVersionsSignal(Bundle versions, Object extras) {
        this.versions = versions;
        this.extras = extras;
    }
}
