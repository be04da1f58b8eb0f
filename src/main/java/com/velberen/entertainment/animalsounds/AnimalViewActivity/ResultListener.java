/*
 * Binder interface with a single callback that receives an InteractionResult.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.IInterface;

public interface ResultListener extends IInterface {
    void onResult(InteractionResult result);
}
