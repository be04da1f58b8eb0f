/*
 * A static holder whose instance, utils and state are null until assigned.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class AdsServices {
    public static AdsServices INSTANCE;

    public ServiceUtils utils;
    public AdsState state;
}
