/*
 * Empty interface declaring no methods; implementing it adds no behaviour.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface Marker {}
