/*
 * Base of the ordered walks over a LogEventCoroutine tree. The constructor finds the first node,
 * advance steps forward through nextGreater, and remove deletes the node that advance last
 * returned. The walk fails fast: it copies the tree's modifications counter at creation and throws
 * ConcurrentModificationException when the two differ. remove increments its own copy after
 * deleting. The cursor state is next plus last, and last is null until the first advance and again
 * after each remove.
 */
package app.collections.tree;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public abstract class TreeIterator {
  public final int kind;
  public TreeNode next;
  public TreeNode last;
  public int modCount;
  public final LogEventCoroutine tree;

  public Object next() {
    return this.advance();
  }

  public final boolean hasNext() {
    return this.next != null;
  }

  public TreeIterator(LogEventCoroutine tree, int kind) {
    this.tree = tree;
    this.kind = kind;
    this.modCount = tree.modifications;
    // Starts at the root for this kind and keeps following the same child slot until it is null,
    // which gives the first node of the walk. On an empty tree next stays null, so hasNext is
    // false at once.
    TreeNode node = tree.rootNode[ai.onnxruntime.b_2.o(kind)];

    if (node != null) {
      while (TreeNode.child(node, kind) != null) {
        node = node.children[ai.onnxruntime.b_2.o(kind)];
      }
    }

    this.next = node;
    this.last = null;
  }

  public final TreeNode advance() {
    TreeNode node = this.next;
    if (node == null) {
      throw new NoSuchElementException();
    }
    // This check comes after the end test, so an exhausted iterator reports NoSuchElementException
    // even when the tree has since changed.
    if (this.tree.modifications != this.modCount) {
      throw new ConcurrentModificationException();
    }
    this.last = node;
    // The successor is found before the node is handed out, so the caller can remove the returned
    // node without losing the position of the next one.
    this.next = LogEventCoroutine.nextGreater(node, this.kind);
    return this.last;
  }

  public final void remove() {
    TreeNode node = this.last;
    if (node == null) {
      throw new IllegalStateException();
    }
    LogEventCoroutine tree = this.tree;
    if (tree.modifications != this.modCount) {
      throw new ConcurrentModificationException();
    }
    tree.deleteNode(node);
    ++this.modCount;
    // Clearing last makes a second remove without an intervening next throw IllegalStateException.
    this.last = null;
    // next was found before the delete, so iteration resumes at the node that followed the removed
    // one.
    TreeNode current = this.next;
    int kind = this.kind;
    if (current == null) {
      LogEventCoroutine.greatestNode(tree.rootNode[ai.onnxruntime.b_2.o(kind)], kind);
      return;
    }
    TreeNode[] children = current.children;
    if (children[ai.onnxruntime.b_2.o(kind)] != null) {
      LogEventCoroutine.greatestNode(children[ai.onnxruntime.b_2.o(kind)], kind);
      return;
    }
    // Climbs while the node is a left child; the result is not kept.
    TreeNode parent = current.links[ai.onnxruntime.b_2.o(kind)];
    while (parent != null && current == parent.children[ai.onnxruntime.b_2.o(kind)]) {
      current = parent;
      parent = parent.links[ai.onnxruntime.b_2.o(kind)];
    }
  }
}
