package app.core2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Read-only list: every mutator throws UnsupportedOperationException, and null is never reported
 * as found.
 */
public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    public static final MediaStoreImageWriter EMPTY_ITERATOR = new MediaStoreImageWriter(RegularImmutableList.EMPTY, 0);

    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public int copyIntoArray(Object[] objArr) {
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
        return size;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            List list = (List) obj;
            int size = size();
            if (size != list.size()) {
                return false;
            }
            // An indexable list is compared position by position. Any other list is walked with
            // iterators.
            if (list instanceof RandomAccess) {
                for (int i = 0; i < size; i++) {
                    Object obj2 = get(i);
                    Object obj3 = list.get(i);
                    if (obj2 != obj3 && (obj2 == null || !obj2.equals(obj3))) {
                        return false;
                    }
                }
                return true;
            }
            MediaStoreImageWriter ownIterator = listIterator(0);
            Iterator it = list.iterator();
            while (ownIterator.hasNext()) {
                if (!it.hasNext()) {
                    return false;
                }
                Object next = ownIterator.next();
                Object next2 = it.next();
                if (next != next2 && (next == null || !next.equals(next2))) {
                    return false;
                }
            }
            // Both sides must be used up together for the lists to count as equal.
            return !it.hasNext();
        }
        return false;
    }

    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Standard List hash, with h starting at 1 and becoming 31*h plus each element's hash.
            // Example: [a,b] gives 31*(31+a)+b. Elements must not be null.
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    public final int indexOf(Object obj) {
        // A null argument returns -1 without scanning, so contains(null) is always false.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    public final Iterator iterator() {
        return listIterator(0);
    }

    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        int size = size();
        // Scans from the end, so the result is the highest matching index, or -1 if none matches.
        do {
            size--;
            if (size < 0) {
                return -1;
            }
        } while (!obj.equals(get(size)));
        return size;
    }

    public final ListIterator listIterator() {
        return listIterator(0);
    }

    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    public ImmutableList subList(int i, int i2) {
        // Validates that 0 <= i <= i2 <= size() before any view is built.
        ShareIcons.checkPositionIndexes(i, i2, size());
        int i3 = i2 - i;
        // A full range returns this, and an empty range returns the shared EMPTY. Otherwise the
        // result is a view: subList(2,5) on ten items starts at 2 with length 3.
        return i3 == size() ? this : i3 == 0 ? RegularImmutableList.EMPTY : new ImmutableSubList(this, i, i3);
    }

    public final MediaStoreImageWriter listIterator(int i) {
        int size = size();
        // i may equal size, which places the iterator after the last element.
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(ShareIcons.positionIndexMessage(i, size, "index"));
        }
        // All empty lists share one iterator instance.
        return isEmpty() ? EMPTY_ITERATOR : new MediaStoreImageWriter(this, i);
    }
}
