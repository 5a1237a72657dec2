/*
 * Maps a code through a list of inclusive ranges and falls back to the parent's lookup when no
 * range holds it; the useRanges flag is only passed on to the parent.
 */
package app.path;

import androidx.compose.material3.b2_2;

import java.util.ArrayList;

public final class RangeLookup extends RangeBase {
    public int format;
    public ArrayList<CreatorTools> ranges;

    public RangeLookup(boolean useRanges) {
        super(useRanges);
    }

    @Override
    public final int lookup(int c) {
        // lookup ranges
        for (CreatorTools range : ranges) {
            if (c >= range.rangeStart && c <= range.rangeEnd) {
                if (c >= range.rangeStart && c <= range.rangeEnd) {
                    // The result is the offset within the range plus the range's start value: a
                    // range 100–199 starting at 5 maps 120 to 25.
                    return c - range.rangeStart + range.startValue;
                } else {
                    return 0;
                }
            }
        }
        return super.lookup(c);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        b2_2.v(RangeLookup.class, sb, "[format=");
        return b2_2.j(sb, format, "]");
    }
}
