/*
 * Binder interface whose l takes an integer id and an array of table names.
 */
package androidx.room;

import android.os.IInterface;

public interface IMultiInstanceInvalidationService extends IInterface {
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    void l(int id, String[] tables);
}
