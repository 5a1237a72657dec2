/*
 * Walks tree nodes and yields one side of each node. In mode 0, next returns values while
 * getValue2 returns keys; any other mode swaps the two.
 */
package app.collections.tree;

import java.util.Iterator;

public final class NodeIterator extends TreeIterator implements Iterator {
  public final int mode;

  public NodeIterator(LogEventCoroutine tree, int kind, int mode) {
    super(tree, kind);
    this.mode = mode;
  }

  public final Object getValue2() {
    switch (this.mode) {
      case 0:
        {
          // advance sets last and remove clears it, so this throws before the first next and again
          // right after a remove.
          TreeNode node = this.last;
          if (node == null) {
            throw new IllegalStateException("Iterator getValue() can only be called after next() and before remove()");
          }
          return node.key;
        }
      default:
        {
          TreeNode node = this.last;
          if (node == null) {
            throw new IllegalStateException("Iterator getValue() can only be called after next() and before remove()");
          }
          return node.value;
        }
    }
  }

  @Override
  public final Object next() {
    switch (this.mode) {
      case 0:
        // Mode 0 hands out node.value, the opposite side of what getValue2 reports for mode 0.
        return this.advance().value;
      default:
        return this.advance().key;
    }
  }
}
