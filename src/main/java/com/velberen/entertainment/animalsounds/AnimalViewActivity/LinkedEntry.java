/*
 * Immutable node of a singly linked chain, pairing a label and a timestamp with the following
 * entry in next.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public final class LinkedEntry {
  public final String label;
  public final long timestamp;
  public final LinkedEntry next;

  public LinkedEntry(long timestamp, String label, LinkedEntry next) {
    this.timestamp = timestamp;
    this.label = label;
    this.next = next;
  }
}
