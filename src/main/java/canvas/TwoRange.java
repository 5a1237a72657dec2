/*
 * Holds two start/end pairs. exceedsOne(1) tests pair A and any other index tests pair B,
 * returning true when start exceeds end by more than one, as with start 5 and end 3.
 */
package canvas;

public final class TwoRange {
    public int startA, endA, startB, endB;

    public TwoRange(int startA, int endA, int startB, int endB) {
        this.startA = startA;
        this.endA = endA;
        this.startB = startB;
        this.endB = endB;
    }

    public boolean exceedsOne(int index) {
        if (index == 1 ? startA - endA > 1 : startB - endB > 1)
            return true;
        return false;
    }

}
