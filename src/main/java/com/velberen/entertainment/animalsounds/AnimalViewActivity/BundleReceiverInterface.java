/*
 * Declares nothing of its own; it only marks a type as an Android IInterface.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.IInterface;

public interface BundleReceiverInterface extends IInterface {
}
