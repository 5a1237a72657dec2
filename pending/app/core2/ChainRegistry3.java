/*
 * Builds a nested chain once, at class initialization, and exposes one shared instance whose
 * accept never returns normally. The chain has four a_2.r calls around a ProtobufTagImpl with
 * value 1, joined by a_2.i calls numbered 2 to 4.
 */
package app.core2;

import androidx.browser.trusted.a_2;
import handler.Acceptor;

public final class ChainRegistry3 implements Acceptor {

    public static final ChainRegistry3 INSTANCE = new ChainRegistry3();

    static {
        // Evaluated innermost first, so ProtobufTagImpl(1) is built before any a_2 call, and a_2.w
        // runs last, after a_2.i with 4.
        a_2.w(
                a_2.r(TargetClass.class,
                        a_2.i(
                                a_2.r(TargetClass.class,
                                        a_2.i(
                                                a_2.r(TargetClass.class,
                                                        a_2.i(
                                                                a_2.r(TargetClass.class,
                                                                        new ProtobufTagImpl(1)),
                                                                2)),
                                        3)),
                                4)));
    }

    @Override
    public final void accept(Object receiver, Object arg) {
        throw a_2.l(receiver);
    }
}
