/*
 * The static instance and its flag reader stay null until some code assigns them.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class AdsClient {
    public static AdsClient instance;

    public FlagReader flags;
}
