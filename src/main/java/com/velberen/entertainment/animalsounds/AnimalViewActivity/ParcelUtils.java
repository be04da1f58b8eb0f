/*
 * Static helpers for reading optional values from a Parcel.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    /** Reads a value written after an int that is 0 for null. */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Any nonzero int counts as present, and creator then reads from the position just after
        // it.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
