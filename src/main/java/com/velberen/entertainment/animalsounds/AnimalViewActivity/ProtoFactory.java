/*
 * Root of the proto message classes; being Cloneable lets a Builder copy its message before
 * editing it.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Base of the proto messages. A Builder edits its message in place; when mutable is set the
 * message has been handed out, so the next edit works on a copy.
 */
public abstract class ProtoFactory implements Cloneable {

    public static class Builder {
        public boolean mutable;
        public ProtoFactory message;

        public void copyOnWrite() {
            try {
                // Object.clone copies fields shallowly, so reference fields stay shared between
                // the old and new message.
                message = (ProtoFactory) message.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
