/*
 * Parcelable creator that rebuilds a LocationAvailability from a parcel written as id-tagged
 * fields. It reads headers up to the end offset found by validateHeader and stores each known
 * field in a local, skipping unknown ones. After a final end check it builds the object.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationAvailability;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = CommonUtils.validateHeader(parcel);
    // These values apply to any field missing from the parcel: time 0, code 1000, both statuses 1,
    // no statuses array.
    long time = 0;
    int code = 1000;
    int secondStatus = 1;
    int firstStatus = 1;
    SubAvailability[] statuses = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of the header select the field; the whole header goes to the reader.
      switch (65535 & header) {
        case 1:
          firstStatus = CommonUtils.readInt(parcel, header);
          break;
        case 2:
          secondStatus = CommonUtils.readInt(parcel, header);
          break;
        case 3:
          time = CommonUtils.readLong(parcel, header);
          break;
        case 4:
          code = CommonUtils.readInt(parcel, header);
          break;
        case 5:
          statuses = CommonUtils.readTypedArray(parcel, header, SubAvailability.CREATOR);
          break;
        default:
          // Unknown ids are skipped rather than rejected, so extra fields do not stop parsing.
          CommonUtils.skipField(parcel, header);
          break;
      }
    }
    // Checks that reading stopped exactly at the end offset.
    CommonUtils.ensureAtEnd(parcel, end);
    // Argument order differs from read order: code, first status, second status, time, then
    // statuses.
    return new LocationAvailability(code, firstStatus, secondStatus, time, statuses);
  }

  @Override
  public final Object[] newArray(int size) {
    return new LocationAvailability[size];
  }
}
