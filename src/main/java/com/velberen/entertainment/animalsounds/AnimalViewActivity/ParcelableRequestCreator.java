/*
 * Parses a bounded record of tagged fields: each field starts with an int header whose low 16 bits
 * name the field, and fields may come in any order.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads what ParcelableRequest.writeToParcel writes; absent fields read as 0, false or null.
 */
public class ParcelableRequestCreator implements Parcelable.Creator<ParcelableRequest> {

    @Override
    public ParcelableRequest createFromParcel(Parcel parcel) {
        // end marks where this record stops; the loop never starts a field at or past it.
        int end = CommonUtils.validateHeader(parcel);
        int version = 0, countA = 0, countB = 0, countC = 0;
        boolean flagA = false, flagB = false, flagC = false;
        ParcelableConfig config = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Example: a header whose low 16 bits are 5 sets countB; a repeated id overwrites the
            // earlier value.
            switch (header & 0xFFFF) {
                case 1: version = CommonUtils.readInt(parcel, header); break;
                case 2: flagA = CommonUtils.readInt(parcel, header) != 0; break;
                case 3: countA = CommonUtils.readInt(parcel, header); break;
                case 4: flagB = CommonUtils.readInt(parcel, header) != 0; break;
                case 5: countB = CommonUtils.readInt(parcel, header); break;
                case 6: config = CommonUtils.readParcelable(parcel, header, ParcelableConfig.CREATOR); break;
                case 7: flagC = CommonUtils.readInt(parcel, header) != 0; break;
                case 8: countC = CommonUtils.readInt(parcel, header); break;
                // Unknown ids are skipped, so records that carry extra fields still parse.
                default: CommonUtils.skipField(parcel, header);
            }
        }
        CommonUtils.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 to 8 in order.
        return new ParcelableRequest(version, flagA, countA, flagB, countB, config, flagC, countC);
    }

    @Override
    public ParcelableRequest[] newArray(int size) {
        return new ParcelableRequest[size];
    }
}
