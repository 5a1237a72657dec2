/*
 * Holds one index in a final field, with value equality.
 */
package com.cylaria.ui.common.markdown;

public final class SingleIndexSelector extends IndexSelector {
    public final int index;

    public SingleIndexSelector(int index) {
        this.index = index;
    }


    /**
     * equals and hashCode depend only on index, so two selectors with index 3 are equal, hash
     * alike and print as Single(index=3).
     */
    @Override
    public int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public String toString() {
        return "Single(index=" + index + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SingleIndexSelector)) return false;
        SingleIndexSelector otherSingle = (SingleIndexSelector) other;
        return index == otherSingle.index;
    }
}
