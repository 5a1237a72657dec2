package app.text;

/**
 * The toString builder of two-int data classes, split in two as its callers use it: the first
 * half opens the text with two fields, the second adds two more and closes it. Written from its
 * callers.
 */
public final class FormatUtils {
    private FormatUtils() {}

    public static StringBuilder beginFields(int first, int second, String prefix, String firstSeparator, String secondSeparator) {
        return new StringBuilder(prefix).append(first).append(firstSeparator).append(second).append(secondSeparator);
    }

    public static String endFields(int third, int fourth, String separator, String suffix, StringBuilder builder) {
        return builder.append(third).append(separator).append(fourth).append(suffix).toString();
    }
}
