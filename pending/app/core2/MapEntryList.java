/*
 * Presents an ImmutableArrayMap as a read-only list of key/value entries. Each pair is read
 * straight from the map's keysAndValues array without copying, and the list size is the map's
 * entry count.
 */
package app.core2;

import java.util.AbstractMap;

public final class MapEntryList extends ImmutableList {
    
    public final ImmutableArrayMap entries;
    
    public MapEntryList(final ImmutableArrayMap entries) {
        super();
        this.entries = entries;
    }
    
    @Override
    public final Object get(final int index) {
        final ImmutableArrayMap entries = this.entries;
        ShareIcons.checkElementIndex(index, entries.size);
        // Keys and values alternate in the backing array.
        final Object[] keysAndValues = entries.keysAndValues;
        // Entry i occupies slots 2i and 2i+1, so index 2 reads slots 4 and 5.
        final int keyIndex = index * 2;
        final Object key = keysAndValues[keyIndex];
        if (key == null) {
            throw new NullPointerException();
        }
        final Object value = keysAndValues[keyIndex + 1];
        if (value == null) {
            throw new NullPointerException();
        }
        // Each call creates a new entry object, so two calls for the same index return equal but
        // distinct entries.
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }
    
    @Override
    public final int size() {
        return this.entries.size;
    }
}
