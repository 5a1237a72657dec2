/*
 * Singleton encoder that never writes anything: a ignores its second argument and hands only obj
 * to a_2.l.
 */
package app.support;

public final class ThrowingNestedEncoder6 implements vd.d_2 {
    public static final ThrowingNestedEncoder6 INSTANCE = new ThrowingNestedEncoder6();

    static {
        Class<DataModel> cls0 = DataModel.class;
        Class<DataModel> cls1 = DataModel.class;
        Class<DataModel> cls2 = DataModel.class;
        // The chain nests outward from FieldTag(1) through the numbers 2, 3 and 4, each step a
        // b0.a_2.f call inside a DataModel o call; a_2.w's result is discarded.
        androidx.browser.trusted.a_2.w(b0.a_2.o(DataModel.class,
                b0.a_2.f(b0.a_2.o(cls2, b0.a_2.f(b0.a_2.o(cls1, b0.a_2.f(b0.a_2.o(cls0, new FieldTag(1)), 2)), 3)), 4)));
    }

    public ThrowingNestedEncoder6() {}

    // Always throws the exception built for the given object.
    @Override
    public final void a(Object obj, Object throwable) {
        throw androidx.browser.trusted.a_2.l(obj);
    }
}
