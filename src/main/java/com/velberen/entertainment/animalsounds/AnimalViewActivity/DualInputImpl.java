/*
 * Holds a FirstSource and a SecondSource together in final fields set once by the constructor; it
 * adds no behaviour.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class DualInputImpl {
    public final FirstSource first;
    public final SecondSource second;

    public DualInputImpl(FirstSource first, SecondSource second) {
        this.first = first;
        this.second = second;
    }
}
