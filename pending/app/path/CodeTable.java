/*
 * A SupplementedTable that also carries a format number and a code count; the constructor passes
 * size to the parent, and toString reports the format, the count and the inherited supplement
 * array.
 */
package app.path;

import androidx.compose.material3.b2_2;

import java.util.Arrays;

public final class CodeTable extends SupplementedTable {
    public int format;
    public int codeCount;

    public CodeTable(int size) {
        super(size);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        b2_2.v(CodeTable.class, sb, "[format=");
        sb.append(format);
        sb.append(", nCodes=");
        sb.append(codeCount);
        sb.append(", supplement=");
        sb.append(Arrays.toString(this.supplement));
        sb.append("]");
        return sb.toString();
    }
}
