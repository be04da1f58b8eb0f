/*
 * List view that copies elements from an iterator into a backing list only as far as a caller asks
 * for them.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class LazyList<E> extends AbstractList<E> {
  public static final Logger logger = Logger.forClass(LazyList.class);

  public Iterator<E> source;
  public List<E> list;

  public LazyList(List<E> list, Iterator<E> source) {
    this.list = list;
    this.source = source;
  }

  /**
   * Pulls one element per recursive call until index is in range: get(5) on an empty list adds six
   * elements. A negative index goes straight to list.get.
   */
  @Override public E get(int index) {
    if (list.size() > index) {
      return list.get(index);
    }
    if (source.hasNext()) {
      list.add(source.next());
      return get(index);
    }
    // The source ran out before reaching index.
    throw new NoSuchElementException();
  }

  @Override public Iterator<E> iterator() {
    return new LazyListIterator<>(this);
  }

  @Override public int size() {
    logger.log("potentially expensive size() call");

    logger.log("blowup running");
    // size drains the whole source, so it never returns on an infinite iterator.
    while (source.hasNext()) {
      list.add(source.next());
    }

    return list.size();
  }
}
