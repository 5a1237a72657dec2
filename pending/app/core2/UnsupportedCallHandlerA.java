package app.core2;

import app.encoding.Acceptor;

public final class UnsupportedCallHandlerA implements Acceptor {
    public static final UnsupportedCallHandlerA INSTANCE = new UnsupportedCallHandlerA();

    static {
        // Runs once at class load. The chain starts from ProtobufTagImpl(1), is wrapped with 2 and
        // then 3, and its result goes to w.
        androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(TargetClass.class,
                androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
                androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class, new ProtobufTagImpl(1)), 2)), 3)));
    }

    @Override // app.encoding.Acceptor
    public final void accept(Object obj, Object obj2) {
        // Never returns normally: it throws what a_2.l builds from obj, and obj2 is ignored.
        throw androidx.browser.trusted.a_2.l(obj);
    }
}
