/*
 * Base for parcelables whose contents hold no special objects such as file descriptors.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
