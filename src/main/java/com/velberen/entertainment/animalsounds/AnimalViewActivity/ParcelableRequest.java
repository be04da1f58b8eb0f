/*
 * Parcelable request holding a version, three flag and count pairs and an optional config.
 * writeToParcel emits them as numbered fields, and CREATOR is a ParcelableRequestCreator.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRequest extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new ParcelableRequestCreator();

  public final int version;
  public final boolean flagA;
  public final int countA;
  public final boolean flagB;
  public final int countB;
  public final ParcelableConfig config;
  public final boolean flagC;
  public final int countC;

  /**
   * Always sets version 4, and wraps the builder's configHolder in a new ParcelableConfig only
   * when it is non-null, otherwise config stays null.
   */
  public ParcelableRequest(RequestBuilder builder) {
    this(
        4,
        builder.flagA,
        builder.countA,
        builder.flagB,
        builder.countB,
        builder.configHolder != null ? new ParcelableConfig(builder.configHolder) : null,
        builder.flagC,
        builder.countC);
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The returned start offset goes to finishHeader, which closes the header around the fields
    // written in between.
    int start = CommonUtils.beginHeader(out);
    // Field ids 1 to 8 follow declaration order, and a reader must use the same ids.
    CommonUtils.writeInt(out, 1, version);
    CommonUtils.writeBoolean(out, 2, flagA);
    CommonUtils.writeInt(out, 3, countA);
    CommonUtils.writeBoolean(out, 4, flagB);
    CommonUtils.writeInt(out, 5, countB);
    // config may be null here, because the builder constructor leaves it null when there is no
    // configHolder.
    CommonUtils.writeParcelable(out, 6, config, flags, false);
    CommonUtils.writeBoolean(out, 7, flagC);
    CommonUtils.writeInt(out, 8, countC);
    CommonUtils.finishHeader(out, start);
  }

  public ParcelableRequest(
      int version,
      boolean flagA,
      int countA,
      boolean flagB,
      int countB,
      ParcelableConfig config,
      boolean flagC,
      int countC) {
    this.version = version;
    this.flagA = flagA;
    this.countA = countA;
    this.flagB = flagB;
    this.countB = countB;
    this.config = config;
    this.flagC = flagC;
    this.countC = countC;
  }
}
