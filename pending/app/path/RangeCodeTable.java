/*
 * A SupplementedTable that also records a format number and a range count; size goes to the parent
 * constructor, and toString lists the format, the range count and the inherited supplement array.
 */
package app.path;

import androidx.compose.material3.b2_2;

import java.util.Arrays;

public final class RangeCodeTable extends SupplementedTable {
    public int format;
    public int rangeCount;

    public RangeCodeTable(int size) {
        super(size);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        b2_2.v(RangeCodeTable.class, sb, "[format=");
        sb.append(format);
        sb.append(", nRanges=");
        sb.append(rangeCount);
        sb.append(", supplement=");
        sb.append(Arrays.toString(this.supplement));
        sb.append("]");
        return sb.toString();
    }
}
