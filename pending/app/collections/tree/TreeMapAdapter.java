/*
 * Presents a LogEventCoroutine tree through java.util.Map by forwarding each call to one tree
 * method. equals, hashCode, toString and remove all pass kind 2 to the tree, and size reads
 * nodeCount directly. The three view fields are created on first request and then reused. They all
 * wrap the same tree, so a change made through a view is seen by the map and by the other views.
 */
package app.collections.tree;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class TreeMapAdapter implements Map {
  public final LogEventCoroutine tree;

  public TreeView keySet;
  public TreeView values;
  public TreeView entrySet;

  @Override
  public final Object get(Object o) {
    return this.tree.getKey(o);
  }

  @Override
  public final void clear() {
    this.tree.clear();
  }

  @Override
  public final boolean containsKey(Object o) {
    // containsKey forwards to the tree's containsValue, and containsValue below forwards to
    // containsKey.
    return this.tree.containsValue(o);
  }

  @Override
  public final boolean containsValue(Object o) {
    return this.tree.containsKey(o);
  }

  @Override
  public final Set entrySet() {
    if (this.entrySet == null) {
      // Passing 1 makes the two-argument TreeView constructor pick tree kind 2 and set mode 1, so
      // this view iterates with EntryIterator in mode 0 and yields (value, key) Pairs.
      this.entrySet = new TreeView(this.tree, 1);
    }
    return this.entrySet;
  }

  @Override
  public final boolean equals(Object o) {
    return this.tree.doEquals(2, o);
  }

  @Override
  public final int hashCode() {
    return this.tree.doHashCode(2);
  }

  @Override
  public final boolean isEmpty() {
    return this.tree.isEmpty();
  }

  @Override
  public final Set keySet() {
    if (this.keySet == null) {
      // Kind 2 with mode 3 sends contains and remove down TreeView's default branch, which looks
      // up by kind 2, and iterator to NodeIterator mode 0.
      this.keySet = new TreeView(this.tree, 2, 3);
    }
    return this.keySet;
  }

  @Override
  public final Object put(Object o, Object o1) {
    Comparable key = (Comparable) o;
    Comparable value = (Comparable) o1;
    LogEventCoroutine tree = this.tree;
    // The old result is read before the write so put can return it. doPut receives the value
    // argument first and the key second.
    Comparable previous = tree.getKey(key);
    tree.doPut(value, key);
    return previous;
  }

  @Override
  public final void putAll(Map map) {
    for (Object item : map.entrySet()) {
      Map.Entry entry = (Map.Entry) item;
      Comparable key = (Comparable) entry.getKey();
      Comparable value = (Comparable) entry.getValue();
      LogEventCoroutine tree = this.tree;
      tree.getKey(key);
      tree.doPut(value, key);
    }
  }

  @Override
  public final Object remove(Object o) {
    LogEventCoroutine tree = this.tree;
    // Looks the argument up with kind 2. On a match it deletes that node and returns the node's
    // key field; otherwise it returns null without touching the tree.
    TreeNode node = tree.lookup(2, o);
    if (node == null) {
      return null;
    }
    tree.deleteNode(node);
    return node.key;
  }

  @Override
  public final int size() {
    return this.tree.nodeCount;
  }

  @Override
  public final String toString() {
    return this.tree.doToString(2);
  }

  @Override
  public final Collection values() {
    if (this.values == null) {
      // Mode 2 makes TreeView look up by kind 1 in contains and remove, and makes its iterator
      // return keys.
      this.values = new TreeView(this.tree, 2, 2);
    }
    return this.values;
  }

  public TreeMapAdapter(LogEventCoroutine tree) {
    this.tree = tree;
  }
}
