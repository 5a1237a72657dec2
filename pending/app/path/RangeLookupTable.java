/*
 * Maps a code through a list of inclusive ranges, but only when the inherited useRanges flag is
 * set; when the flag is clear, or no range holds the code, the parent's lookup decides.
 */
package app.path;

import androidx.compose.material3.b2_2;

import java.util.ArrayList;

public final class RangeLookupTable extends RangeBase {
    public int format;
    public ArrayList<CreatorTools> ranges;

    public RangeLookupTable(boolean useRanges) {
        super(useRanges);
    }

    @Override
    public final int lookup(int c) {
        // lookup ranges
        if (useRanges) {
            // The first matching range wins, so overlapping ranges resolve in list order; for
            // example, 100–199 starting at 5 maps 120 to 25.
            for (CreatorTools range : ranges) {
                if (c >= range.rangeStart && c <= range.rangeEnd) {
                    if (c >= range.rangeStart && c <= range.rangeEnd) {
                        return c - range.rangeStart + range.startValue;
                    } else {
                        return 0;
                    }
                }
            }
        }
        return super.lookup(c);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        b2_2.v(RangeLookupTable.class, sb, "[format=");
        return b2_2.j(sb, format, "]");
    }
}
