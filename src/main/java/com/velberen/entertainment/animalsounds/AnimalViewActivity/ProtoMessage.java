/*
 * A message made of a bit field and three longs; its Builder edits the start and end values with
 * copy-on-write.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ProtoMessage extends ProtoFactory {
    public int bitField;
    public long value;
    public long startValue;
    public long endValue;

    public static class Builder extends ProtoFactory.Builder {
        public Builder() {
            message = new ProtoMessage();
        }

        public void setStartValue(long startValue) {
            if (mutable) {
                // Copying leaves the handed-out message unchanged, and clearing mutable lets later
                // edits reuse the private copy; neither setter touches bitField.
                copyOnWrite();
                mutable = false;
            }
            ((ProtoMessage) message).startValue = startValue;
        }

        public void setEndValue(long endValue) {
            if (mutable) {
                copyOnWrite();
                mutable = false;
            }
            ((ProtoMessage) message).endValue = endValue;
        }
    }
}
