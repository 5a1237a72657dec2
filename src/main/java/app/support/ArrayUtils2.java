package app.support;

/** Array copies of the payload classes (payload/EnabledPayload, payload/DisabledPayload). */
public final class ArrayUtils2 {
    private ArrayUtils2() {
    }

    /** A copy of [bytes], so a payload keeps its own data. */
    public static byte[] cloneBytes(byte[] bytes) {
        return bytes.clone();
    }
}
