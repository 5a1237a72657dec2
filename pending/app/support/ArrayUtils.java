/*
 * Static helpers that return a new array with a key-value pair inserted, or one or two slots
 * removed, at a given position, plus a cached vector icon builder and a small bit-field extractor.
 * Each array method allocates a result of the adjusted length, fills it from arr through two
 * kotlin.collections.m calls bounded by position, and returns that result.
 */
package app.support;

import com.cylaria.api.chat.brain.BrainHelpers;

public abstract class ArrayUtils {
    public static e1.f_2 contentCopyIcon;

    /**
     * The result is two slots longer than arr, with key at position and value at position + 1; for
     * arr of length 4 and position 2, result has length 6, result[2] is key and result[3] is
     * value.
     */
    public static final Object[] insertPair(Object[] arr, int position, Object key, Object value) {
        Object[] result = new Object[arr.length + 2];
        kotlin.collections.m.m(0, position, 6, arr, result);
        kotlin.collections.m.j(position + 2, position, arr.length, arr, result);
        result[position] = key;
        result[position + 1] = value;
        return result;
    }

    public static final Object[] removeAt(int position, Object[] arr) {
        // An empty arr makes the length -1, so this allocation throws NegativeArraySizeException;
        // removePair likewise needs at least two elements.
        Object[] result = new Object[arr.length - 1];
        kotlin.collections.m.m(0, position, 6, arr, result);
        kotlin.collections.m.j(position, position + 1, arr.length, arr, result);
        return result;
    }

    public static final Object[] removePair(int position, Object[] arr) {
        Object[] result = new Object[arr.length - 2];
        kotlin.collections.m.m(0, position, 6, arr, result);
        kotlin.collections.m.j(position, position + 2, arr.length, arr, result);
        return result;
    }

    // Builds the icon on first use and caches it.
    public static final e1.f_2 buildContentCopyIcon() {
        e1.f_2 existing = contentCopyIcon;
        if (existing != null) {
            return existing;
        }
        e1.e_2 vectorBuilder = new e1.e_2("Filled.ContentCopy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int defaultFillType = e1.h0.a;
        y0.u0_2 brush = new y0.u0_2(y0.w_2.b);
        am.s_2 pathBuilder = BrainHelpers.createRectPath(16.0f, 1.0f, 4.0f, 1.0f);
        pathBuilder.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
        pathBuilder.u(14.0f);
        pathBuilder.i(2.0f);
        pathBuilder.j(4.0f, 3.0f);
        pathBuilder.i(12.0f);
        pathBuilder.j(16.0f, 1.0f);
        pathBuilder.d();
        pathBuilder.l(19.0f, 5.0f);
        pathBuilder.j(8.0f, 5.0f);
        pathBuilder.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
        pathBuilder.u(14.0f);
        pathBuilder.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
        pathBuilder.i(11.0f);
        pathBuilder.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
        pathBuilder.j(21.0f, 7.0f);
        pathBuilder.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
        d7.a_2.r(pathBuilder, 19.0f, 21.0f, 8.0f, 21.0f);
        d7.a_2.x(pathBuilder, 8.0f, 7.0f, 11.0f, 14.0f);

        e1.e_2.a(vectorBuilder, pathBuilder.a, brush);
        e1.f_2 built = vectorBuilder.b();
        contentCopyIcon = built;
        return built;
    }

    /**
     * Returns the 5 bits starting at shift: 1000 >> 2 is 250 and 250 & 31 is 26; the shift is
     * arithmetic, so -1 >> 3 stays -1 and yields 31.
     */
    public static final int extractBits(int value, int shift) {
        int shifted = value >> shift;
        return 31 & shifted;
    }
}
