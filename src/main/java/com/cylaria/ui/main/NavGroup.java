/*
 * Pairs a title resource id with an ArrayList of items. Equality, hash and string form are all
 * built from these two fields.
 */
package com.cylaria.ui.main;

import java.util.ArrayList;

public final class NavGroup {
    public final ArrayList items;
    public final int titleResId;

    public NavGroup(int n, ArrayList arrayList) {
        this.titleResId = n;
        this.items = arrayList;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NavGroup)) return false;
        NavGroup navGroup = (NavGroup)object;
        if (this.titleResId != navGroup.titleResId) {
            return false;
        }
        // ArrayList.equals compares the elements in order. The list is stored by reference, so
        // changing it later changes the result of equality and hash.
        return this.items.equals(navGroup.items);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the id plus the list's hash. For example, id 5 with an empty list
        // gives 5*31 + 1 = 156.
        return Integer.hashCode(this.titleResId) * 31 + this.items.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("NavGroup(titleResId=");
        stringBuilder.append(this.titleResId);
        stringBuilder.append(", items=");
        stringBuilder.append(this.items);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
