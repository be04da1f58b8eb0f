/*
 * Rebuilds a ParcelPayload from a parcel of tagged fields. validateHeader gives the end position
 * of the object. The loop reads each field header and dispatches on its field id: 2 is the name, 3
 * the params, 4 the origin and 5 the timestamp, and any other id is skipped.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for ParcelPayload.
 */
public final class PayloadCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelEndPosition = CommonUtils.validateHeader(parcel);

        String payloadName = null;
        PayloadParams payloadBundle = null;
        String origin = null;
        // Fields absent from the parcel keep these defaults, null or 0.
        long timestamp = 0;

        // Reading until the end position lets fields arrive in any order; a repeated id overwrites
        // the earlier value.
        while (parcel.dataPosition() < parcelEndPosition) {
            int header = parcel.readInt();
            switch (65535 & header) { // Extract only lower 16 bits
                case 2:
                    payloadName = CommonUtils.readString(parcel, header);
                    break;
                case 3:
                    payloadBundle = CommonUtils.readParcelable(parcel, header, PayloadParams.CREATOR);
                    break;
                case 4:
                    origin = CommonUtils.readString(parcel, header);
                    break;
                case 5:
                    timestamp = CommonUtils.readLong(parcel, header);
                    break;
                default:
                    // Skip unknown fields
                    CommonUtils.skipField(parcel, header);
            }
        }

        CommonUtils.ensureAtEnd(parcel, parcelEndPosition); // Ensure we've parsed the full object
        return new ParcelPayload(payloadName, payloadBundle, origin, timestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelPayload[size];
    }
}
