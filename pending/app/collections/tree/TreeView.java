/*
 * A java.util Set view over a LogEventCoroutine tree whose behavior is chosen by mode. Modes 0 and
 * 1 take Map.Entry elements and look up the entry key with kind 1 or 2. Mode 2 and any other mode
 * take bare objects and look them up with kind 1 or 2. contains, remove and iterator share this
 * switch and read tree2, while clear and size go straight to tree.
 */
package app.collections.tree;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class TreeView extends AbstractSet {

  public final LogEventCoroutine tree;
  /**
   * Not final because the delegating constructors assign it after their this(...) call.
   */
  public int mode;

  /**
   * The two constructors without a boolean set this to the same tree as tree; the boolean one
   * leaves it null.
   */
  public LogEventCoroutine tree2;
  public final int kind;

  public TreeView(LogEventCoroutine tree, int kind, int mode) {
    this(tree, kind, false);
    this.mode = mode;
    this.tree2 = tree;
  }

  public TreeView(LogEventCoroutine tree, int kind, boolean ignored) {
    super();
    this.tree = tree;
    this.kind = kind;
  }

  public TreeView(LogEventCoroutine tree, int mode) {
    // Mode 1 pairs with kind 2 and any other mode with kind 1. For example, new TreeView(tree, 1)
    // ends up with kind 2 and mode 1.
    this(tree, mode == 1 ? 2 : 1, false);
    this.mode = mode;
    this.tree2 = tree;
  }

  @Override
  public final void clear() {
    this.tree.clear();
  }

  @Override
  public final boolean contains(Object o) {
    switch (this.mode) {
      case 0:
        if (o instanceof Map.Entry) {
          Map.Entry entry = (Map.Entry) o;
          Object value = entry.getValue();
          Object key = entry.getKey();
          TreeNode node = this.tree2.lookup(1, key);
          // A key match alone is not enough: the stored node's value must also equal the entry's
          // value.
          if (node != null && node.value.equals(value)) {
            return true;
          }
        }
        return false;
      case 1:
        if (o instanceof Map.Entry) {
          Map.Entry entry = (Map.Entry) o;
          Object value = entry.getValue();
          Object key = entry.getKey();
          TreeNode node = this.tree2.lookup(2, key);
          // The entry key is looked up with kind 2 and the node's key is compared with the entry's
          // value, so the entry is read with its two sides swapped.
          if (node != null && node.key.equals(value)) {
            return true;
          }
        }
        return false;
      case 2:
        LogEventCoroutine.checkElement(1, o);
        return this.tree2.lookup(1, o) != null;
      default:
        LogEventCoroutine.checkElement(2, o);
        return this.tree2.lookup(2, o) != null;
    }
  }

  @Override
  public final Iterator iterator() {
    switch (this.mode) {
      case 0:
        // Mode 0 yields the nodes themselves in kind 1 order; mode 1 yields (value, key) Pairs in
        // kind 2 order.
        return new EntryIterator(tree2, 1, 1);
      case 1:
        return new EntryIterator(tree2, 2, 0);
      case 2:
        // Mode 2 yields keys and any other mode yields values, both in this view's kind order.
        return new NodeIterator(tree2, this.kind, 1);
      default:
        return new NodeIterator(tree2, this.kind, 0);
    }
  }

  @Override
  public final boolean remove(Object o) {
    switch (this.mode) {
      case 0:
        if (o instanceof Map.Entry) {
          Map.Entry entry = (Map.Entry) o;
          Object value = entry.getValue();
          Object key = entry.getKey();
          LogEventCoroutine tree = this.tree2;
          TreeNode node = tree.lookup(1, key);
          // The same entry test as contains mode 0 decides the delete; when the value differs, the
          // tree is left unchanged.
          if (node != null && node.value.equals(value)) {
            tree.deleteNode(node);
            return true;
          }
        }
        return false;
      case 1:
        if (o instanceof Map.Entry) {
          Map.Entry entry = (Map.Entry) o;
          Object value = entry.getValue();
          Object key = entry.getKey();
          LogEventCoroutine tree = this.tree2;
          TreeNode node = tree.lookup(2, key);
          if (node != null && node.key.equals(value)) {
            tree.deleteNode(node);
            return true;
          }
        }
        return false;
      case 2:
        {
          LogEventCoroutine tree = this.tree2;
          TreeNode node = tree.lookup(1, o);
          Comparable removed;
          if (node == null) {
            removed = null;
          } else {
            tree.deleteNode(node);
            removed = node.value;
          }
          return removed != null;
        }
      default:
        {
          LogEventCoroutine tree = this.tree2;
          TreeNode node = tree.lookup(2, o);
          Comparable removed;
          if (node == null) {
            removed = null;
          } else {
            tree.deleteNode(node);
            removed = node.key;
          }
          return removed != null;
        }
    }
  }

  @Override
  public final int size() {
    // Counts every node in the tree, whatever the mode.
    return this.tree.nodeCount;
  }
}
