/*
 * Empty class holding two empty static nested classes, CapType and JoinType.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class StrokeStyle {

    public static class CapType {
    }

    public static class JoinType {
    }
}
