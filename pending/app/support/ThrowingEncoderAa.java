/*
 * Singleton encoder that never writes anything: a ignores its second argument and hands only obj
 * to a_2.l.
 */
package app.support;

public final class ThrowingEncoderAa implements vd.d_2 {
    public static final ThrowingEncoderAa INSTANCE = new ThrowingEncoderAa();

    static {
        Class<DataModel> cls0 = DataModel.class;
        // At class load, a DataModel chain built from FieldTag(1) and then the number 2 goes to
        // a_2.w, whose result is discarded.
        androidx.browser.trusted.a_2.w(b0.a_2.o(DataModel.class, b0.a_2.f(b0.a_2.o(cls0, new FieldTag(1)), 2)));
    }

    public ThrowingEncoderAa() {}

    // Always throws the exception built for the given object.
    @Override
    public final void a(Object obj, Object throwable) {
        throw androidx.browser.trusted.a_2.l(obj);
    }
}
