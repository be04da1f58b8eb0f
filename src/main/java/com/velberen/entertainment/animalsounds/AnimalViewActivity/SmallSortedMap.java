/*
 * Minimal holder of sorted-map storage: an ArrayList of entries and a TreeMap for overflow. The
 * only change it offers, removeEntry, checks the immutable flag first.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Entries kept in entryList first, the rest in overflowEntries. Once immutable is set no change is
 * allowed.
 */
public class SmallSortedMap {
    public final List<Map.Entry> entryList = new ArrayList<>();
    /**
     * A raw TreeMap with no comparator orders keys by their natural order, so every key put here
     * must be Comparable.
     */
    public final Map overflowEntries = new TreeMap();
    public boolean immutable;

    public static void checkMutable(SmallSortedMap map) {
        if (map.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    public void removeEntry(int index) {
        checkMutable(this);
        // Removes by position, shifting later entries down; an index outside 0 to size-1 throws
        // IndexOutOfBoundsException once the mutability check has passed.
        entryList.remove(index);
    }
}
