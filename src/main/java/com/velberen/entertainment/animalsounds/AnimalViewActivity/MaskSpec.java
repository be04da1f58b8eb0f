/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class MaskSpec {
}
