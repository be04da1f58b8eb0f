/*
 * Class whose only member is a static CREATOR field, null until assigned.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Parcelable;

public class SubAvailability {
    public static Parcelable.Creator<SubAvailability> CREATOR;
}
