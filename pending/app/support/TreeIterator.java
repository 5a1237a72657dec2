/*
 * Behaviour switches on kind, and cursor and pending hold different state in each mode. Mode 1
 * keeps a stack of branches on the path to the cursor leaf, and advance returns that leaf after
 * moving on to the next leaf with a non-empty b array. Only mode 0 supports remove, which also
 * clears the removed entry's value collection.
 */
package app.support;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * Iterator with three modes: 0 walks map entries returning keys, 1 walks the
 * leaves of a tree left to right, 2 zips a key iterator with a value iterator.
 */
public final class TreeIterator implements Iterator {
    public final int kind;
    public Object cursor;
    /**
     * Mode 0: the last entry returned, null after remove; mode 1: a Stack of branches with
     * unvisited right children; mode 2: the value iterator.
     */
    public Object pending;

    public TreeIterator(TreeHolder progress, Iterator iterator) {
        this.kind = 0;
        this.cursor = iterator;
    }

    public TreeIterator(Iterator keysIterator, Iterator mapIterator) {
        this.kind = 2;
        this.cursor = keysIterator;
        this.pending = mapIterator;
    }

    public TreeIterator(kk.e_2 node) {
        this.kind = 1;
        this.pending = new Stack<>();
        // Descend along the left edge, remembering the branches passed.
        while (node instanceof kk.x_2) {
            kk.x_2 branch = (kk.x_2) node;
            ((Stack) this.pending).push(branch);
            node = branch.c;
        }
        // A null node leaves cursor null, so hasNext is false at once.
        this.cursor = (kk.u_2) node;
    }

    /**
     * Example: for root(A, inner(B, C)) with B.b empty, the first call pops root, pushes inner,
     * descends to B, skips it, pops inner, lands on C and returns A; the second finds the stack
     * empty, sets cursor to null and returns C.
     */
    public kk.u_2 advance() {
        kk.u_2 result;
        Stack stack = (Stack) this.pending;
        kk.u_2 current = (kk.u_2) this.cursor;
        if (current == null) {
            throw new NoSuchElementException();
        }
        // Find the next non-empty leaf: take the right child of the last branch, then go left.
        do {
            if (stack.isEmpty()) {
                result = null;
                break;
            }
            kk.e_2 node = ((kk.x_2) stack.pop()).d;
            while (node instanceof kk.x_2) {
                kk.x_2 branch = (kk.x_2) node;
                stack.push(branch);
                node = branch.c;
            }
            result = (kk.u_2) node;
        } while (result.b.length == 0);
        this.cursor = result;
        return current;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return ((Iterator) this.cursor).hasNext();
            case 1:
                return this.cursor != null;
            default:
                return ((Iterator) this.cursor).hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                Map.Entry entry = (Map.Entry) ((Iterator) this.cursor).next();
                this.pending = entry;
                return entry.getKey();
            }
            case 1:
                return advance();
            default: {
                // hasNext checks only the key iterator, so the value iterator needs at least as
                // many elements.
                pw.g_2 entry = new pw.g_2((String) ((Iterator) this.cursor).next(), (pw.j) ((Iterator) this.pending).next());
                return entry;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                Object obj = this.pending;
                if (!(obj != null)) {
                    throw new IllegalStateException("no calls to next() since the last call to remove()");
                }
                Map.Entry entry = (Map.Entry) obj;
                // Casting the value first means a non-Collection value throws before the entry is
                // removed.
                Collection collection = (Collection) entry.getValue();
                ((Iterator) this.cursor).remove();
                collection.size();
                collection.clear();
                this.pending = null;
                return;
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
