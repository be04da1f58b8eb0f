/*
 * Cursor over a LazyList starting at index 0; next hands each index to list.get.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.Iterator;

/**
 * Walks a LazyList by index, pulling elements from its source only as they are reached.
 */
public class LazyListIterator<E> implements Iterator<E> {
    public final LazyList<E> list;
    public int index;

    public LazyListIterator(LazyList<E> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        // Example: at index 2 with 2 elements already fetched, the answer comes from the source.
        return index < list.list.size() || list.source.hasNext();
    }

    @Override
    public E next() {
        return list.get(index++);
    }
}
