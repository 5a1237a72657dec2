/*
 * Builds a chain once, when the class initializes, and exposes one shared Acceptor whose accept
 * never returns normally. It has five a_2.r calls on TargetClass.class interleaved with a_2.i
 * calls numbered 2 to 5, wrapped around a ProtobufTagImpl with value 1.
 */
package app.core2;

import androidx.browser.trusted.a_2;
import handler.Acceptor;

public final class ChainRegistry5 implements Acceptor {

    public static final ChainRegistry5 INSTANCE = new ChainRegistry5();

    static {
        // Runs after INSTANCE is assigned. The order is ProtobufTagImpl(1), a_2.r, a_2.i with 2,
        // and so on up to a_2.i with 5 and a last a_2.r, then a_2.w.
        a_2.w(
                a_2.r(TargetClass.class,
                        a_2.i(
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
                                        4)),
                                5)));
    }

    @Override
    public final void accept(Object receiver, Object arg) {
        // A null result from a_2.l would be thrown as a NullPointerException.
        throw a_2.l(receiver);
    }
}
