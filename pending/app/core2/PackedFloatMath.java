package app.core2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * Helpers for two floats packed into one long, and for removing elements from a set.
 */
public abstract class PackedFloatMath {

    public static vector.ImageVector cachedIcon;

    /**
     * Packs two float values into a single `long` where the first float
     * is stored in the upper 32 bits and the second float is stored in
     * the lower 32 bits.
     *
     * @param first the value stored in the upper 32 bits
     * @param second the value stored in the lower 32 bits
     */
    public static final long packFloats(float first, float second) {
    // Masking the low half with 0xFFFFFFFF stops sign extension. For example, -1.0f has raw bits
    // 0xBF800000, a negative int; unmasked, it would set all 32 upper bits and destroy first.
    long result = ((long) Float.floatToRawIntBits(first) << 32) |
        (Float.floatToRawIntBits(second) & 4294967295L);
        return result;
    }

    /**
     * Returns `true` this has no component values equal to [Float.NaN],
     * [Float.POSITIVE_INFINITY], or [Float.NEGATIVE_INFINITY], `false` otherwise.
     */
    public static final boolean isFinite(long value) {
    // 2139095040 is 0x7F800000, the float exponent mask, placed in both 32-bit halves.
    long bitRepresentation = ((long) 2139095040 << 32) | (2139095040 & 4294967295L);
    // A half of this value becomes zero only when its exponent bits are all ones, which is the
    // case for infinity or NaN.
    long finiteMask = ((value & bitRepresentation) ^ bitRepresentation);
    // This is the zero-lane test. Bit 31 or bit 63 ends up set only for a half that was zero, so
    // the result is zero exactly when both components are finite.
    long finiteMaskLow = (~finiteMask & ((finiteMask - 4294967297L) & (-9223372034707292160L)));
    return finiteMaskLow == 0;
    }

    /**
     * `true` unless both components, ignoring their sign, are the NaN marker 0x7FC00000, else `false`
     */
    public static final boolean isSpecified(long value) {
        // This masks off both sign bits and compares against 0x7FC000007FC00000. Only that exact
        // pattern counts as unspecified, so NaNs with other payload bits count as specified.
        return (value & 9223372034707292159L) != 9205357640488583168L;
    }

    /**
     * `true` if both components, ignoring their sign, are the NaN marker 0x7FC00000, else `false`
     */
    public static final boolean isUnspecified(long value) {
        // This is the exact negation of isSpecified.
        return (value & 9223372034707292159L) == 9205357640488583168L;
    }

    /**
     * Linearly interpolates between two points packed into 64-bit values.
     * Returns a new packed point with the linearly interpolated point
     * between start and stop.
     */
    public static final long lerpPacked(float fraction, long startPackedIndex, long stopPackedIndex) {
        // The upper 32 bits hold x and the lower 32 bits hold y, matching packFloats.
        float startX = Float.intBitsToFloat((int) (startPackedIndex >> 32));
        float stopX = Float.intBitsToFloat((int) (stopPackedIndex >> 32));
        float x = util.Interpolation.lerp(startX, stopX, fraction);

        float startY = Float.intBitsToFloat((int) (startPackedIndex & 4294967295L));
        float stopY = Float.intBitsToFloat((int) (stopPackedIndex & 4294967295L));
        float y = util.Interpolation.lerp(startY, stopY, fraction);

        return packFloats(x, y);
    }

    /**
     * Removes from the set every element that is also contained in the given collection.
     * Returns `true` if the set was changed.
     */
    public static boolean removeAllElements(util.MutableElements set, Collection elements) {
        Objects.requireNonNull(elements);
        // An Elements wrapper is replaced by its unwrapped collection before the size comparison
        // and lookups.
        if (elements instanceof util.Elements) {
            elements = ((util.Elements) elements).unwrap();
        }
        boolean modified = false;
        // Walk the smaller set when the other side offers fast lookups.
        if (elements instanceof Set && elements.size() > set.size()) {
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                if (elements.contains(iterator.next())) {
                    iterator.remove();
                    modified = true;
                }
            }
            return modified;
        }
        // An empty collection leaves set unchanged and returns false.
        for (Object element : elements) {
            modified |= set.remove(element);
        }
        return modified;
    }
}
