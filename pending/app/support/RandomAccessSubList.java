/*
 * SubListBase that only adds the RandomAccess marker, passing all four constructor arguments
 * unchanged to the superclass.
 */
package app.support;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessSubList extends SubListBase implements RandomAccess {
    public RandomAccessSubList(ParentList parentList, Object key, List l, SubListBase parentSubList) {
        super(parentList, key, l, parentSubList);
    }
}
