/*
 * Singleton encoder that never writes anything: a ignores its second argument and passes only obj
 * to a_2.l.
 */
package app.support;

public final class ThrowingEncoderA implements vd.d_2 {
    public static final ThrowingEncoderA INSTANCE = new ThrowingEncoderA();

    static {
        Class<DataModel> cls = DataModel.class;
        // Passes a DataModel chain built from FieldTag(1) and then the number 2 to a_2.w once at
        // class load; the result is discarded.
        androidx.browser.trusted.a_2.w(b0.a_2.o(DataModel.class, b0.a_2.f(b0.a_2.o(cls, new FieldTag(1)), 2)));
    }

    public ThrowingEncoderA() {}

    // Always throws the exception built for the given object.
    @Override
    public final void a(Object obj, Object throwable) {
        throw androidx.browser.trusted.a_2.l(obj);
    }
}
