/*
 * Singleton Acceptor whose accept never returns normally: it ignores arg and throws what a_2.l
 * returns for obj.
 */
package app.core2;

public final class ThrowingSpec11 implements functions.Acceptor {
    public static final ThrowingSpec11 INSTANCE = new ThrowingSpec11();

    @Override
    public final void accept(final Object obj, final Object arg) {
        throw androidx.browser.trusted.a_2.l(obj);
    }

    static {
        // Runs once at class initialization: starting from ProtobufTagImpl(1), it alternates r and
        // i for tags 1 to 3 and hands the outermost result to w.
        androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, new ProtobufTagImpl(1)), 2)), 3)));
    }
}
