/*
 * GenUiBlock2 variant holding numbered items, equal and hashed only by its item list.
 */
package com.cylaria.ui.features.agents.genui;

import java.util.ArrayList;

public final class NumberedList extends GenUiBlock2 {
    public final ArrayList items;

    public NumberedList(ArrayList items) {
        this.items = items;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only another NumberedList can match; a BulletList with equal items is a different type
        // and compares unequal.
        if (other instanceof NumberedList) {
            return this.items.equals(((NumberedList) other).items);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Numbered(items=" + this.items + ")";
    }
}
