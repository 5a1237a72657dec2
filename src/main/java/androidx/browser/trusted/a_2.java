package androidx.browser.trusted;

/**
 * The shared step of generated hashCode methods, which the code calls under this name: adds a
 * field's hash to the running hash and multiplies by the factor. Written from its callers.
 */
public final class a_2 {
    private a_2() {}

    public static int c(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    public static int g(long value, int hash, int factor) {
        return (hash + Long.hashCode(value)) * factor;
    }

    public static int b(int hash, float value, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }
}
