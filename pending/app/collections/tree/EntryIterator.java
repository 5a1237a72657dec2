/*
 * Walks a LogEventCoroutine tree in order. In mode 0, next builds a new Pair for each node, with
 * the node's value first and its key second. Any other mode defers to TreeIterator.next, which
 * returns the TreeNode itself.
 */
package app.collections.tree;

import app.collections.keyvalue.Pair;

import java.util.Iterator;

public final class EntryIterator extends TreeIterator implements Iterator {

  public final int mode;

  public EntryIterator(LogEventCoroutine tree, int kind, int mode) {
    super(tree, kind);
    this.mode = mode;
  }

  @Override
  public Object next() {
    switch (this.mode) {
      case 0:
        {
          TreeNode node = this.advance();
          Comparable value = node.value;
          Comparable key = node.key;
          // A fresh Pair is made on every call, so a caller may keep earlier results without later
          // calls overwriting them.
          Pair pair = new Pair();
          pair.first = value;
          pair.second = key;
          return pair;
        }
      default:
        return super.next();
    }
  }
}
