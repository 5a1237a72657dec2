/*
 * Immutable description of a swipe ripple: which side it is on, its color, its alpha and its
 * progress. copy$default rebuilds a ripple with a new alpha or progress, or both, and equals and
 * hashCode cover the same four fields.
 */
package me.saket.swipe;

import graphics.Color2;

public final class SwipeRipple {
    public final long color;
    public final float progress;
    public final boolean rightSide;
    public final float alpha;

    public SwipeRipple(boolean rightSide, long color, float alpha, float progress) {
        this.rightSide = rightSide;
        this.color = color;
        this.alpha = alpha;
        this.progress = progress;
    }

    /**
     * Mask bit 8 keeps the existing alpha and bit 16 keeps the existing progress; side and color
     * are always copied, so mask 16 with alpha 0.5 yields the same ripple with alpha 0.5.
     */
    public static SwipeRipple copy$default(SwipeRipple swipeRipple, float alpha, float progress, int mask) {
        boolean rightSide = swipeRipple.rightSide;
        long color = swipeRipple.color;
        if ((mask & 8) != 0) {
            alpha = swipeRipple.alpha;
        }
        if ((mask & 16) != 0) {
            progress = swipeRipple.progress;
        }
        return new SwipeRipple(rightSide, color, alpha, progress);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwipeRipple)) {
            return false;
        }
        SwipeRipple other = (SwipeRipple) obj;
        if (this.rightSide != other.rightSide) {
            return false;
        }
        // Colors are compared through Color2.d rather than ==.
        if (!Color2.d(this.color, other.color)) {
            return false;
        }
        if (Float.compare(this.alpha, other.alpha) != 0) {
            return false;
        }
        return Float.compare(this.progress, other.progress) == 0;
    }

    @Override
    public final int hashCode() {
        // The side contributes 1 or 0 and seeds the hash, then color, alpha and progress are
        // folded in with multiplier 31.
        int bb = this.rightSide ? 1 : 0;

        int ccc = androidx.browser.trusted.a_2.g(this.color, bb * 31, 31);
        return Float.hashCode(this.progress) + androidx.browser.trusted.a_2.b(ccc, this.alpha, 31);
    }

    @Override
    public final String toString() {
        String bbb =  Color2.j(this.color);

        StringBuilder aaa=new StringBuilder("SwipeRipple(isUndo=");
        // Always prints isUndo=false, since the class has no such field.
        aaa.append(false);
        aaa.append(", rightSide=");
        aaa.append(this.rightSide);
        aaa.append(", color=");
        aaa.append(bbb);
        aaa.append(", alpha=");
        aaa.append(this.alpha);
        aaa.append(", progress=");
        aaa.append(this.progress);
        aaa.append(")");
        return aaa.toString();
    }
}
