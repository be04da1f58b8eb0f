/*
 * Binder interface for one native ad image: wrapped drawable, URI, width, height and scale.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.net.Uri;
import android.os.IInterface;

public interface NativeAdImage extends IInterface {

    ObjectWrapper getImageDrawable();
    int getWidth();
    double getScale();
    int getHeight();
    Uri getImageUri();
}
