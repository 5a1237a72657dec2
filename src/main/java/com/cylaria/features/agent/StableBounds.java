/*
 * Immutable rectangle given by four edge coordinates, equal to another only when all four edges
 * match. Nothing checks that left is at most right or that top is at most bottom.
 */
package com.cylaria.features.agent;


public final class StableBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public StableBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StableBounds)) {
            return false;
        }
        StableBounds other = (StableBounds) o;
        if (left != other.left) {
            return false;
        }
        if (top != other.top) {
            return false;
        }
        if (right != other.right) {
            return false;
        }
        return bottom == other.bottom;
    }

    @Override
    public final int hashCode() {
        // For (0, 0, 100, 50): 0, then (0 + 0) * 31 = 0, then (0 + 100) * 31 = 3100, and the
        // result is 3100 + 50 = 3150.
        int hash = Integer.hashCode(left) * 31;
        int combined = (hash + Integer.hashCode(top)) * 31;
        int combined1 = (combined + Integer.hashCode(this.right)) * 31;
        return Integer.hashCode(bottom) + combined1;
    }

    @Override
    public final String toString() {
        return "StableBounds(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
