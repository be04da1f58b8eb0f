/*
 * Reports SDK and adapter versions as untyped objects, and either lookup may throw
 * AdapterException.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface MediationAdapter {
    Object getSdkVersion() throws AdapterException;

    Object getAdapterVersion() throws AdapterException;
}
