/*
 * Looks up a mediation adapter by class name and JSON config, or throws AdapterException.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import org.json.JSONObject;

public interface AdapterRegistry {
    MediationAdapter getAdapter(String className, JSONObject config) throws AdapterException;
}
