/*
 * Maps an index to an int from the fds array and returns 0 for any index at or past its end; a
 * negative index throws.
 */
package app.path;

import androidx.compose.material3.b2_2;

import java.util.Arrays;

public final class FdTable extends IndexLookup {
    public int[] fds;

    @Override
    public final int fdAt(int index) {
        return index < fds.length ? fds[index] : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        b2_2.v(FdTable.class, sb, "[fds=");
        sb.append(Arrays.toString(fds));
        sb.append("]");
        return sb.toString();
    }
}
