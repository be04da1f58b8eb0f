/*
 * Mutable bag of three flags, three counts and a Bundle, all public, with no logic.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.Bundle;

public class RequestBuilder {
    public boolean flagA, flagB, flagC;
    public int countA, countB, countC;
    public Bundle configHolder;
}
