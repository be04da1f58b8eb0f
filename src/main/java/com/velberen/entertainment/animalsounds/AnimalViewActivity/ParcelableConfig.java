/*
 * Parcelable wrapper for a config Bundle: writeToParcel writes only the bundle and CREATOR reads
 * it back, so the two must keep the same shape.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Bundle;
import android.os.Parcel;

public class ParcelableConfig extends ParcelableBase {
    public static final Creator<ParcelableConfig> CREATOR = new Creator<ParcelableConfig>() {
        @Override
        public ParcelableConfig createFromParcel(Parcel in) {
            // The class's own loader lets the bundle rebuild any parcelable values of app classes
            // it holds.
            return new ParcelableConfig(in.readBundle(ParcelableConfig.class.getClassLoader()));
        }

        @Override
        public ParcelableConfig[] newArray(int size) {
            return new ParcelableConfig[size];
        }
    };

    public final Bundle config;

    public ParcelableConfig(Bundle config) {
        this.config = config;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(config);
    }
}
