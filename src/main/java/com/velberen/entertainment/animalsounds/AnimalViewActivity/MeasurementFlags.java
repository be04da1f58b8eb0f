/*
 * Reports through isEnabled whether measurement is switched on for the implementer.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface MeasurementFlags {
    boolean isEnabled();
}
