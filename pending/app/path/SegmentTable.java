/*
 * Looks up a code in sorted segments, each covering codes from its first up to the next segment's
 * first, the last one up to sentinel.
 */
package app.path;

import androidx.compose.material3.b2_2;

import java.util.Arrays;

public final class SegmentTable extends IndexLookup {
    public int format;
    public int rangeCount;
    public Segment[] ranges;
    public int sentinel;

    // Returns -1 when the code lies in the last range but not below the sentinel.
    @Override
    public final int fdAt(int code) {
        // Ranges must be sorted by ascending first. With starts 0, 10, 20 and sentinel 30, code 15
        // gets the second fd and 25 the third; a code below 0, or an empty table, yields 0.
        int offset = 0;
        while (offset < rangeCount) {
            Segment segment = ranges[offset];
            if (segment.first <= code) {
                if (offset + 1 >= rangeCount) {
                    return sentinel > code ? segment.fd : -1;
                }
                if (ranges[offset + 1].first > code) {
                    return segment.fd;
                }
            }
            offset++;
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        b2_2.v(SegmentTable.class, sb, "[format=");
        sb.append(format);
        sb.append(" nbRanges=");
        sb.append(rangeCount);
        sb.append(", range3=");
        sb.append(Arrays.toString(ranges));
        sb.append(" sentinel=");
        return b2_2.j(sb, sentinel, "]");
    }
}
