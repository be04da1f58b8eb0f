/*
 * Walks a SmallSortedMap's entryList by position first and then its overflowEntries map, creating
 * the overflow iterator only when it is first needed. index keeps counting past the end of the
 * list into the overflow part, and remove uses it to choose which source to delete from.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.Iterator;

public final class SmallSortedMapIterator implements Iterator {

    public int index = -1;
    public boolean canRemove;
    public final SmallSortedMap map;
    public Iterator entryIterator;

    public SmallSortedMapIterator(SmallSortedMap sortedMap, EntryMarker marker) {
        this.map = sortedMap;
    }

    public final Iterator getEntryIterator() {
        if (this.entryIterator == null) {
            this.entryIterator = this.map.overflowEntries.entrySet().iterator();
        }
        return this.entryIterator;
    }

    @Override
    public final boolean hasNext() {
        // More entries remain while a list slot lies ahead, or while the overflow map is non-empty
        // and its iterator has more.
        return this.index + 1 < this.map.entryList.size() || !this.map.overflowEntries.isEmpty() && this.getEntryIterator().hasNext();
    }

    @Override
    public final Object next() {
        // Allows one remove per next; remove clears the flag, so a second remove in a row throws.
        this.canRemove = true;
        int idx = ++this.index;
        if (idx < this.map.entryList.size()) {
            return this.map.entryList.get(idx);
        } else {
            return this.getEntryIterator().next();
        }
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("remove() was called before next()");
        } else {
            this.canRemove = false;
            SmallSortedMap.checkMutable(this.map);
            // Stepping index back one makes the next call to next read the same slot again: at
            // index 2, removing slot 2 sets index to 1, so next reads slot 2 once more.
            if (this.index < this.map.entryList.size()) {
                int slot = this.index;
                this.index = slot - 1;
                this.map.removeEntry(slot);
            } else {
                this.getEntryIterator().remove();
            }
        }
    }
}
