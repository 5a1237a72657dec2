/*
 * Entry-set view of an ac.hb_2 map paired with a flat array of entries. Membership is answered by
 * looking the key up in the map, while iteration and copying both go through an ImmutableEntryList
 * that is created on first use and kept in the inherited cachedView field for later calls.
 */
package app.support;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableCollectionBase {
    public final transient ac.hb_2 map;
    public final transient Object[] entries;
    public final transient int size;

    public ImmutableEntrySet(ac.hb_2 map, Object[] entries) {
        this.map = map;
        this.entries = entries;
        this.size = 1;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry counts only when its value is non-null and equals the map's value for its
            // key; objects that are not Map.Entry are never contained.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        Constants2 elementList = this.cachedView;
        if (elementList == null) {
            elementList = new ImmutableEntryList(this);
            this.cachedView = elementList;
        }
        return elementList.copyIntoArray(dst);
    }

    @Override
    public final Iterator iterator() {
        Constants2 elementList = this.cachedView;
        if (elementList == null) {
            elementList = new ImmutableEntryList(this);
            this.cachedView = elementList;
        }
        return elementList.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
