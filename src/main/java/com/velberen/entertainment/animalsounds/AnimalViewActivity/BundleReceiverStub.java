package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Bundle;
import android.os.Parcel;

// The BundleReceiver
public abstract class BundleReceiverStub extends BinderBase implements BundleListener {

    // Constructor for BundleReceiverStub object
    public BundleReceiverStub() {
        // This descriptor must match the interface token the caller writes.
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    // Handle incoming parcel transaction
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Other codes return false so the base class handles them.
        if (code == FIRST_CALL_TRANSACTION) { // Only handling transaction type 1
            // The cast requires every subclass to be a BundleReceiverImpl.
            Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
            ((BundleReceiverImpl) this).onBundle(bundle);
            reply.writeNoException();
            return true;
        } else {
            return false; // Transaction not handled
        }
    }

}
