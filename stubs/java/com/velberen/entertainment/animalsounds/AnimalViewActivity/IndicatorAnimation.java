/*
 * Stand-in for the IndicatorAnimationType of smarteist's autoimageslider library, which is not
 * served. WORM: the selected dot slides along with the page.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public enum IndicatorAnimation {
    WORM
}
