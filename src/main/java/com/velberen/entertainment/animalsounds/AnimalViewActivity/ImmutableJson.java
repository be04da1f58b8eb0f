/*
 * Wraps a JSONObject in a final field; the no-argument constructor supplies a new empty object,
 * and the other stores the caller's object without copying it.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import org.json.JSONObject;

public class ImmutableJson {

    public final JSONObject jsonObject;

    @Override
    public String toString() {
        return "ImmutableJSONObject{" + "jsonObject=" + jsonObject + '}';
    }

    public ImmutableJson(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public ImmutableJson() {
        this.jsonObject = new JSONObject();
    }
}
