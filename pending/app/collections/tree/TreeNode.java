/*
 * A tree node that is also a read-only Map.Entry. key and value are final, setValue always throws,
 * and equals and hashCode follow the Map.Entry rules over key and value. Each node holds two-slot
 * arrays for children, parents, links and colors, giving two independent sets of tree links. The
 * static helpers pick a slot from a kind argument.
 */
package app.collections.tree;

import java.util.Map;

public final class TreeNode implements Map.Entry {
  public final Comparable key;
  public final Comparable value;
  public final TreeNode[] children;
  public final TreeNode[] parents;
  public final TreeNode[] links;
  public final boolean[] colors;
  public boolean hashed;
  /**
   * Valid only once hashed is true. It is filled lazily by hashCode.
   */
  public int hash;

  @Override
  public final Object getKey() {
    return this.key;
  }

  @Override
  public final Object getValue() {
    return this.value;
  }

  @Override
  public final Object setValue(Object newValue) {
    throw new UnsupportedOperationException("Map.Entry.setValue is not supported");
  }

  @Override
  public final int hashCode() {
    if (!this.hashed) {
      // The XOR of key and value hashes matches the Map.Entry formula. A null key or value throws
      // NullPointerException here, and caching holds only while their own hashCode stays fixed.
      this.hash = this.key.hashCode() ^ this.value.hashCode();
      this.hashed = true;
    }

    return this.hash;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof Map.Entry)) {
      return false;
    } else {
      Map.Entry entry = (Map.Entry) o;
      // The comparison runs from this node's side, so a null key or value here throws instead of
      // comparing.
      return this.key.equals(entry.getKey()) && this.value.equals(entry.getValue());
    }
  }

  public TreeNode(Comparable key, Comparable value) {
    this.key = key;
    this.value = value;
    this.children = new TreeNode[2];
    this.parents = new TreeNode[2];
    this.links = new TreeNode[2];
    // Both color slots start true in a new node.
    this.colors = new boolean[]{true, true};
    this.hashed = false;
  }

  public static boolean isLinked(TreeNode node, int kind) {
    TreeNode[] links = node.links;
    // True when the node's link for this kind points to a node whose child in that same slot is
    // this node.
    return links[ai.onnxruntime.b_2.o(kind)] != null
        && links[ai.onnxruntime.b_2.o(kind)].children[ai.onnxruntime.b_2.o(kind)] == node;
  }

  public static void setLink(TreeNode node, TreeNode link, int kind) {
    node.links[ai.onnxruntime.b_2.o(kind)] = link;
  }

  public static TreeNode child(TreeNode node, int kind) {
    return node.children[ai.onnxruntime.b_2.o(kind)];
  }
}
