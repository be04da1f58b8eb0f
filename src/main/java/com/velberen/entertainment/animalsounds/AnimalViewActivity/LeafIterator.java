/*
 * In-order iterator over the leaves of a binary tree of TreeBranch and TreeLeaf nodes. An explicit
 * stack holds the branches whose right subtrees are still unvisited. current always holds the leaf
 * next returns, so hasNext is only a null check. Leaves after the first with size zero are
 * skipped.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LeafIterator implements Iterator {
  public final ArrayDeque<TreeBranch> stack;
  public TreeLeaf current;

  /**
   * A lone leaf needs no stack; the order argument is not used.
   */
  public LeafIterator(TreeNode node, NodeOrder order) {
    if (node instanceof TreeBranch) {
      TreeBranch b = (TreeBranch) node;
      // Sized from depth so one root-to-leaf path fits without the deque growing.
      stack = new ArrayDeque<TreeBranch>(b.depth);
      stack.push(b);

      // The leftmost leaf becomes current without a size check; only later leaves are tested for
      // size zero.
      current = descend(b.left);
    }
    else {
      stack = null;
      current = (TreeLeaf) node;
    }
  }

  public final TreeLeaf descend(TreeNode node) {
    while (node instanceof TreeBranch) {
      TreeBranch b = (TreeBranch) node;
      stack.push(b);
      node = b.left;
    }
    return (TreeLeaf) node;
  }

  @Override public final boolean hasNext() {
    return current != null;
  }

  /**
   * Returns the leaf found earlier and moves current on to the next one.
   */
  @Override public final Object next() {
    TreeLeaf c = current;
    if (c == null) throw new NoSuchElementException();

    TreeLeaf next;
    // Repeats while the leaf found has size zero, and stops with null once the stack is empty.
    do {
      if (stack == null || stack.isEmpty()) {
        next = null;
        break;
      }

      // A popped branch has its left side done, so the walk goes down the left spine of its right
      // subtree.
      TreeNode n = stack.pop().right;
      while (n instanceof TreeBranch) {
        TreeBranch b = (TreeBranch) n;
        stack.push(b);
        n = b.left;
      }

      next = (TreeLeaf) n;
    }
    while (next.size() == 0);

    // current becomes null once the stack is exhausted, which ends iteration.
    current = next;
    return c;
  }

  @Override public final void remove() {
    throw new UnsupportedOperationException();
  }
}
