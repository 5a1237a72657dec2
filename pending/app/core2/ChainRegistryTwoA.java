/*
 * At class initialization, builds a two-level chain: a_2.r around ProtobufTagImpl(1), then a_2.i
 * with 2, a_2.r and a_2.w. It shares one instance whose accept never returns normally.
 */
package app.core2;

import androidx.browser.trusted.a_2;
import handler.Acceptor;

public final class ChainRegistryTwoA implements Acceptor {

    public static final ChainRegistryTwoA INSTANCE = new ChainRegistryTwoA();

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
