/*
 * Saved view state that carries, besides the parent's state, an m0_2 map from String keys to
 * Bundles. The Parcel constructor reads an int count, then a key array, then a typed Bundle array,
 * and pairs them by index. writeToParcel writes the same three items in the same order after the
 * parent's data, so the two methods must stay in step. The Parcelable constructor starts with an
 * empty map.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.m0_2;

import parcels.IndexedCreator;

import viewstate.ParentSavedState;

public final class ExtendableSavedState extends ParentSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new IndexedCreator(1);
    public final m0_2 states;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        int size = source.readInt();
        // Both arrays are sized from the count, because Parcel's array readers expect the length
        // that was written.
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);
        m0_2 map = new m0_2(size);
        this.states = map;
        for (int i = 0; i < size; i++) {
            map.put(keys[i], values[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        m0_2 map = this.states;
        int size = map.c;
        // The count goes first so that the reading constructor can size its arrays before it reads
        // them.
        out.writeInt(size);
        // Keys and bundles are written as two parallel arrays.
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = (String) map.f(i);
            values[i] = (Bundle) map.j(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(values, 0);
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new m0_2(0);
    }
}
