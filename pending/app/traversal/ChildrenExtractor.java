/*
 * Supplies the children of a parent for a WhileSelect walk, with the behavior chosen by mode. Mode
 * 0 casts the parent to AgentSession and returns a new list holding each child's unwrap() result
 * in the children's own order. Any other mode casts the parent to MemberNode and returns its
 * children collection unchanged. It falls back to w_2.a when the node or its children are null.
 */
package app.traversal;

import app.walk.WhileSelect;
import types.members.MemberNode;
import types.substitution.AgentSession;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.collections.w_2;

public final class ChildrenExtractor implements WhileSelect {

  /**
   * The shared instance runs the mode 0 branch.
   */
  public static final ChildrenExtractor INSTANCE = new ChildrenExtractor(0);

  public final int mode;

  public ChildrenExtractor(int mode) {
    this.mode = mode;
  }

  @Override
  public final Iterable extract(Object parent) {
    switch (this.mode) {
      case 0:
        {
          AgentSession session = (AgentSession) parent;
          // Read only to touch the class's static state.
          int marker = TraversalConstants.marker;
          Collection children = session.getChildren();
          // children is a Collection, so the list is presized to its size; the 10 applies only to
          // non-collections.
          ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(children, 10));
          for (Object child : children) {
            // Every child must be an AgentSession, or the cast throws ClassCastException partway
            // through building the list.
            list.add(((AgentSession) child).unwrap());
          }
          return list;
        }
      default:
        {
          MemberNode node = (MemberNode) parent;
          if (node != null) {
            Collection children = node.getChildren();
            if (children != null) {
              // The collection is returned as-is, not copied, so the caller sees the node's own
              // collection.
              return children;
            }
          }
          return w_2.a;
        }
    }
  }
}
