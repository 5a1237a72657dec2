/*
 * Runs a two-level chain once when the class loads: ProtobufTagImpl(1), a_2.r, a_2.i with 2,
 * a_2.r, then a_2.w. It exposes one instance whose accept never returns normally.
 */
package app.core2;

import androidx.browser.trusted.a_2;
import handler.Acceptor;

public final class ChainRegistryTwoB implements Acceptor {

    public static final ChainRegistryTwoB INSTANCE = new ChainRegistryTwoB();

    static {
        a_2.w(
                a_2.r(TargetClass.class,
                        a_2.i(
                                a_2.r(TargetClass.class,
                                        new ProtobufTagImpl(1)),
                                2)));
    }

    @Override
    public final void accept(Object receiver, Object arg) {
        throw a_2.l(receiver);
    }
}
