/*
 * Builds a nine-level nested chain once per class loading and exposes one shared instance as an
 * Acceptor whose accept never returns normally. The chain starts from a ProtobufTagImpl with value
 * 1 and ends in a_2.w. In between, nine a_2.r calls, each given TargetClass.class, alternate with
 * eight a_2.i calls numbered 2 to 9.
 */
package app.core2;

import androidx.browser.trusted.a_2;
import handler.Acceptor;

public final class ChainRegistry9 implements Acceptor {

    /**
     * This field is assigned before the static block because static initializers run in textual
     * order. The first outside access to this field triggers both.
     */
    public static final ChainRegistry9 INSTANCE = new ChainRegistry9();

    static {
        // Innermost arguments run first, so the calls go ProtobufTagImpl(1), a_2.r, a_2.i with 2,
        // a_2.r, and on to a_2.i with 9, a_2.r, then a_2.w. An exception anywhere here leaves the
        // class unusable. The first access gets ExceptionInInitializerError and later ones get
        // NoClassDefFoundError.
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
                                                                                                5)),
                                                                                6)),
                                                                7)),
                                                8)),
                                9)));
    }

    @Override
    public final void accept(Object receiver, Object arg) {
        // Throws the value a_2.l produces for receiver. If that value is null, the throw statement
        // raises a NullPointerException instead.
        throw a_2.l(receiver);
    }
}
