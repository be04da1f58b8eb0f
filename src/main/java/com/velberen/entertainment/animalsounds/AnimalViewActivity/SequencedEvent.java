package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Pairs an event with a sequence number and a timestamp.
 */
public final class SequencedEvent {
    /**
     * The event object.
     */
    public final EventPayload payload;

    public final int sequence;

    public final long timestampMillis;

    /**
     * All fields are final and set only here.
     */
    public SequencedEvent(EventPayload payload, int sequence, long timestampMillis) {
        this.payload = payload;
        this.sequence = sequence;
        this.timestampMillis = timestampMillis;
    }
}
