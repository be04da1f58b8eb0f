/*
 * attachInterface with a null owner records only the descriptor. getInterfaceDescriptor therefore
 * returns it, while queryLocalInterface finds no local object.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Binder for one interface: calls must carry the descriptor as their interface token, and
 * dispatchTransaction handles them; codes it returns false for go to Binder.
 */
public abstract class BinderBase extends Binder {

    public BinderBase(String descriptor) {
        attachInterface(null, descriptor);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions, which carry no interface
        // token and so skip the check.
        if (code <= LAST_CALL_TRANSACTION) {
            // enforceInterface throws a SecurityException when the caller's token differs from the
            // descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags) || super.onTransact(code, data, reply, flags);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
