/*
 * Static helpers that share no state: one builds a pager item for a single index, one returns an
 * MD5 MessageDigest, and one reads a length-prefixed int array from a stream.
 */
package app.core2;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ranges.IndexIterator;
import ranges.IndexProgression;
import ranges.IndexRange;
import unit.Density;
import values.IntArrayValue;

public abstract class PagerHelpers {

    public static final androidx.compose.foundation.pager.h_2 createPager(
            androidx.compose.foundation.lazy.layout.y0_2 itemProvider,
            int index,
            long constraints,
            androidx.compose.foundation.pager.s_2 state,
            long contentOffset,
            androidx.compose.foundation.gestures.g1_2 flingBehavior,
            androidx.compose.ui.c_2 horizontalArrangement,
            androidx.compose.ui.h_2 verticalAlignment,
            Density density,
            boolean reverseLayout,
            int pageSize) {
        // state.c(index) runs before itemProvider.a and is passed on as the key; the state object
        // itself is not passed to the result.
        Object key = state.c(index);
        List placeables = itemProvider.a(index, constraints);
        // pageSize goes in second, and constraints is used only for the placeables.
        return new androidx.compose.foundation.pager.h_2(
                index,
                pageSize,
                placeables,
                contentOffset,
                key,
                flingBehavior,
                horizontalArrangement,
                verticalAlignment,
                density,
                reverseLayout);
    }

    public static MessageDigest md5Digest() {
        try {
            // Each call returns a new instance, so callers never share digest state; a missing
            // algorithm is thrown as a RuntimeException that wraps the cause.
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /** Reads a count followed by that many big-endian ints. */
    public static IntArrayValue readIntArray(InputStream input) throws IOException {
        // DataInputStream reads big-endian ints and throws EOFException if the stream ends before
        // the count is reached.
        DataInputStream dataInput = new DataInputStream(input);
        int length = dataInput.readInt();
        IndexProgression range = new IndexRange(1, length, 1);
        List<Integer> list = new ArrayList<>(kotlin.collections.q_2.o(range, 10));
        IndexIterator it = range.iterator();
        while (it.hasNext) {
            it.nextInt();
            list.add(dataInput.readInt());
        }
        int[] ints = kotlin.collections.p_2.r0(list);
        // The returned value holds a copy made by Arrays.copyOf.
        return new IntArrayValue(Arrays.copyOf(ints, ints.length));
    }

}
