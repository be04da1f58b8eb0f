/*
 * Parcelable wrapper for event parameters held in a Bundle; writeToParcel and CREATOR must write
 * and read the same single bundle.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Bundle;
import android.os.Parcel;

public class PayloadParams extends ParcelableBase {
    public static final Creator<PayloadParams> CREATOR = new Creator<PayloadParams>() {
        @Override
        public PayloadParams createFromParcel(Parcel in) {
            // The class's loader is given so the bundle can rebuild parcelable values of app
            // classes.
            return new PayloadParams(in.readBundle(PayloadParams.class.getClassLoader()));
        }

        @Override
        public PayloadParams[] newArray(int size) {
            return new PayloadParams[size];
        }
    };

    public final Bundle params;

    public PayloadParams(Bundle params) {
        this.params = params;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(params);
    }
}
