/*
 * Singleton encoder that never writes anything: a ignores its second argument and hands only obj
 * to a_2.l, while class loading runs one deeply nested chain through a_2.w.
 */
package app.support;

public final class ThrowingNestedEncoder5 implements vd.d_2 {
    public static final ThrowingNestedEncoder5 INSTANCE = new ThrowingNestedEncoder5();

    static {
        Class<DataModel> cls0 = DataModel.class;
        Class<DataModel> cls1 = DataModel.class;
        Class<DataModel> cls2 = DataModel.class;
        Class<DataModel> cls3 = DataModel.class;
        Class<DataModel> cls4 = DataModel.class;
        Class<DataModel> cls5 = DataModel.class;
        Class<DataModel> cls6 = DataModel.class;
        Class<DataModel> cls7 = DataModel.class;
        Class<DataModel> cls8 = DataModel.class;
        Class<DataModel> cls9 = DataModel.class;
        Class<DataModel> cls10 = DataModel.class;
        Class<DataModel> cls11 = DataModel.class;
        Class<DataModel> cls12 = DataModel.class;
        // The chain is built inside out: o(cls0, FieldTag(1)) is innermost, then thirteen b0.a_2.f
        // steps numbered 2 to 14 alternate with o calls on cls1 to cls12 and finally
        // DataModel.class; every cls local holds DataModel.class, so their order only fixes the
        // nesting, and a_2.w's result is discarded. Adding a level means one more local, one more
        // o call and the next number.
        androidx.browser.trusted.a_2.w(b0.a_2.o(DataModel.class,
                b0.a_2.f(b0.a_2.o(cls12,
                b0.a_2.f(b0.a_2.o(cls11,
                b0.a_2.f(b0.a_2.o(cls10,
                b0.a_2.f(b0.a_2.o(cls9,
                b0.a_2.f(b0.a_2.o(cls8,
                b0.a_2.f(b0.a_2.o(cls7,
                b0.a_2.f(b0.a_2.o(cls6,
                b0.a_2.f(b0.a_2.o(cls5,
                b0.a_2.f(b0.a_2.o(cls4,
                b0.a_2.f(b0.a_2.o(cls3,
                b0.a_2.f(b0.a_2.o(cls2, b0.a_2.f(b0.a_2.o(cls1, b0.a_2.f(b0.a_2.o(cls0, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)),
                7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)));
    }

    public ThrowingNestedEncoder5() {}

    // Always throws the exception built for the given object.
    @Override
    public final void a(Object obj, Object throwable) {
        throw androidx.browser.trusted.a_2.l(obj);
    }
}
