/*
 * Stand-in for the SliderAnimations of smarteist's autoimageslider library, which is not served.
 * SIMPLETRANSFORMATION: the pager's own plain slide.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public enum SliderTransformAnimation {
    SIMPLETRANSFORMATION
}
