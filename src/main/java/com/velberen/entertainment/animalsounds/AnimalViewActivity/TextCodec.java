/*
 * Abstract text codec: subclasses encode a char sequence or a single code point into a byte buffer
 * range, and decode a byte range back into a String.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public abstract class TextCodec {

    public abstract int encodeSequence(CharSequence sequence, byte[] buffer, int offset, int length);

    public abstract int encodeCodePoint(int codePoint, byte[] buffer, int offset, int length);

    public abstract String decode(byte[] buffer, int offset, int length);
}
