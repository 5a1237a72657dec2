/*
 * Builds a twelve-level nested call chain once, when the class initializes, and exposes one shared
 * instance whose accept never returns normally. Java runs static initializers in the order
 * written, so the INSTANCE initializer runs first and then the static block. The chain starts from
 * a ProtobufTagImpl with value 1. It alternates a_2.r calls, each given TargetClass.class, with
 * a_2.i calls carrying the numbers 2 through 12, and the outermost result goes to a_2.w.
 */
package app.core2;

import androidx.browser.trusted.a_2;
import handler.Acceptor;

/**
 * The class is final and holds no per-instance state, so INSTANCE is the only object callers need.
 * The static block runs once per class loading, no matter how many instances exist.
 */
public final class ChainRegistry12 implements Acceptor {

    /**
     * This field is assigned before the static block runs, so anything reached from that block can
     * already read it. An outside read of this field is what first triggers the class
     * initialization, and the chain below with it.
     */
    public static final ChainRegistry12 INSTANCE = new ChainRegistry12();

    static {
        // Arguments are evaluated innermost first. new ProtobufTagImpl(1) is built and passed to
        // a_2.r with TargetClass.class, and that result goes to a_2.i with 2. The pattern repeats
        // until a_2.i with 12 and a last a_2.r feed a_2.w, making twelve a_2.r calls and eleven
        // a_2.i calls. If any call throws, the first access fails with ExceptionInInitializerError
        // and later uses of the class fail with NoClassDefFoundError.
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
                                                                                9)),
                                                                10)),
                                                11)),
                                12)));
    }

    @Override
    public final void accept(Object receiver, Object arg) {
        // Whatever a_2.l returns for the receiver is thrown, so accept never completes normally. A
        // null return would surface as a NullPointerException from the throw statement.
        throw a_2.l(receiver);
    }
}
