/*
 * One iterator class with two behaviors, chosen by the constructor. In mode 0 it walks a
 * LoadingStateKt map's entries and yields each key paired with a sublist wrapper around that key's
 * list. In mode 1 it forwards to an iterator over a SubListBase's delegate and first checks that
 * the delegate is still the one it started with. The collection field is shared by both paths and
 * means something different in each.
 */
package app.support;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.RandomAccess;

public class WrappedCollectionIterator implements Iterator {

    /**
     * Set to 0 only by the map constructor. Any other value takes the default, sublist, branches.
     */
    public final int mode;

    public final Object owner;

    public final Iterator iterator;
    /**
     * In mode 0 this holds the value collection from the last next() and is nulled by remove(). In
     * mode 1 it holds the delegate captured at construction.
     */
    public Collection collection;

    public WrappedCollectionIterator(LoadingStateKt it) {
        this.mode = 0;
        this.owner = it;
        Iterator entries = it.map.entrySet().iterator();
        this.iterator = entries;
    }

    public WrappedCollectionIterator(SubListBase it) {
        this.mode = 1;
        this.owner = it;
        Collection c = it.delegate;
        this.collection = c;
        Iterator source;
        // List delegates get a ListIterator, so callers can cast the iterator back when they need
        // list operations.
        if (c instanceof List) {
            source = ((List) c).listIterator();
        } else {
            source = c.iterator();
        }
        this.iterator = source;
    }

    /**
     * The caller's iterator is trusted to walk the delegate captured here.
     */
    public WrappedCollectionIterator(SubListBase it, ListIterator iterator) {
        this.mode = 1;
        this.owner = it;
        this.collection = ((SubListBase) it).delegate;
        this.iterator = iterator;
    }

    /**
     * After refreshDelegate, the owner's delegate is compared by identity with the captured one. A
     * replaced delegate throws ConcurrentModificationException.
     */
    public void checkConcurrentModification() {
        SubListBase it = (SubListBase) this.owner;
        it.refreshDelegate();
        if (it.delegate != this.collection) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0: {
                return this.iterator.hasNext();
            }
            default: {
                this.checkConcurrentModification();
                return this.iterator.hasNext();
            }
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                Map.Entry entry = (Map.Entry) this.iterator.next();
                this.collection = (Collection) entry.getValue();
                Object key = entry.getKey();
                Object value = entry.getValue();
                ParentList parentList = (ParentList) ((LoadingStateKt) this.owner).parent;
                List<Object> list = (List) value;
                SubListBase wrapped;
                // RandomAccess lists get the RandomAccessSubList wrapper so the wrapper keeps that
                // marker. Other lists use the plain SubListBase.
                if (list instanceof RandomAccess) {
                    wrapped = new RandomAccessSubList(parentList, key, list, null);
                } else {
                    wrapped = new SubListBase(parentList, key, list, null);
                }

                return new KeyValueEntry(key, wrapped);
            }
            default: {
                this.checkConcurrentModification();
                return this.iterator.next();
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0: {
                // The field is null before the first next() and after each remove(), so removing
                // twice in a row throws.
                if ((this.collection != null) == false) {
                    throw new IllegalStateException("no calls to next() since the last call to remove()");
                } else {
                    // The map entry is removed first, and then the detached value collection is
                    // emptied and forgotten. With a null parent, getClass() throws before anything
                    // is cleared.
                    this.iterator.remove();
                    ParentList parentList = (ParentList) ((LoadingStateKt) this.owner).parent;
                    // Null check on the parent.
                    parentList.getClass();
                    Collection removed = this.collection;
                    int removedSize = removed.size();
                    removed.clear();
                    this.collection = null;
                    return;
                }
            }
            default: {
                // The mode 1 path runs no modification check and then tells the owner an element
                // was removed.
                this.iterator.remove();
                ((SubListBase) this.owner).onElementRemoved();
                return;
            }
        }
    }
}
