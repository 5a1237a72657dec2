package app.core2;

import app.encoding.Acceptor;

public final class UnsupportedCallHandlerD implements Acceptor {
    public static final UnsupportedCallHandlerD INSTANCE = new UnsupportedCallHandlerD();

    static {
        // Runs once at class load. The chain starts from ProtobufTagImpl(1), is wrapped only with
        // 2, and goes to w.
        androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(TargetClass.class,
                androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class, new ProtobufTagImpl(1)), 2)));
    }

    @Override // app.encoding.Acceptor
    public final void accept(Object obj, Object obj2) {
        // Never returns normally: it throws what a_2.l builds from obj.
        throw androidx.browser.trusted.a_2.l(obj);
    }
}
