/*
 * bytes returns the held array itself, so a change made to it reaches every reader.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public abstract class ByteSource {
    public final byte[] data;

    public ByteSource(byte[] data) {
        this.data = data;
    }

    public byte[] bytes() {
        return data;
    }
}
