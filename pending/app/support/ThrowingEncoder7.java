package app.support;

/**
 * The static block runs once on load with tag 1; a() throws for every object.
 */
public final class ThrowingEncoder7 implements vd.d_2 {
    public static final ThrowingEncoder7 INSTANCE = new ThrowingEncoder7();

    static {
        androidx.browser.trusted.a_2.w(b0.a_2.o(DataModel.class, new FieldTag(1)));
    }

    public ThrowingEncoder7() {}

    // Always throws the exception built for the given object.
    @Override
    public final void a(Object obj, Object throwable) {
        throw androidx.browser.trusted.a_2.l(obj);
    }
}
