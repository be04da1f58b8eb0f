/*
 * A plain Gson target for one animal. Field names must match the JSON keys, and any key missing
 * from the response leaves its field null.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;

/**
 * The texts of the information screen, g for Gujarati and e for English, and the slider's images.
 */
public class Animal {
    public String gName, gDescription, gScientificName, gGestationPeriod, gLifeSpan, gMass, gTrophicLevel, gDoYouKnow;
    public String eName, eDescription, eScientificName, eGestationPeriod, eLifeSpan, eMass, eTrophicLevel, eDoYouKnow;
    public List<String> images;
}
