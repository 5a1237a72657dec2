/*
 * Read-only list view of an ImmutableEntrySet that turns position i into an immutable entry from
 * the key at 2i and the value at 2i + 1 of the set's entries array, so index 1 reads slots 2 and
 * 3; its size is the set's size.
 */
package app.support;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends Constants2 {
    public final ImmutableEntrySet map;

    public ImmutableEntryList(ImmutableEntrySet map) {
        super();
        this.map = map;
    }

    @Override
    public final Object get(int index) {
        ImmutableEntrySet map = this.map;
        int size = map.size;
        ac.n8_2.d(index, size);
        // Keys and values alternate in the backing array.
        int keyIndex = index + index;
        Object[] entries = map.entries;
        Object entry = entries[keyIndex];
        // A null key or value throws NullPointerException instead of yielding an entry.
        Objects.requireNonNull(entry);
        int valueIndex = index + index + 1;
        Object entry2 = entries[valueIndex];
        Objects.requireNonNull(entry2);
        return new AbstractMap.SimpleImmutableEntry<>(entry, entry2);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
