package units;

/**
 * The static helpers of Compose's TextUnit, under the name the decompiled Java code calls them by:
 * Java cannot name TextUnit's own equals-impl0/toString-impl. A TextUnit is packed into a long, its
 * unit type in bits 32 to 39 (0 unspecified, 1 sp, 2 em) and its float value in the low word.
 */
public final class DeleteBotContinuation {
    private DeleteBotContinuation() {}

    /** TextUnit's unit types (Unspecified, Sp, Em), in the order of their packed type bits. */
    public static final ValueHolder[] valueTable = {new ValueHolder(0L), new ValueHolder(1L << 32), new ValueHolder(2L << 32)};

    public static boolean valueEquals(long first, long second) {
        return first == second;
    }

    /** As TextUnit.toString: "Unspecified", "14.0.sp", "1.5.em". */
    public static String valueToString(long packed) {
        long type = packed & 0xFF00000000L;
        float value = Float.intBitsToFloat((int) packed);
        if (type == 0L) {
            return "Unspecified";
        }
        if (type == (1L << 32)) {
            return value + ".sp";
        }
        if (type == (2L << 32)) {
            return value + ".em";
        }
        return "Invalid";
    }
}
