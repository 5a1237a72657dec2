/*
 * Singleton Acceptor whose accept ignores arg and throws the value a_2.l returns for obj.
 */
package app.core2;

public final class ThrowingSpec4 implements functions.Acceptor {
  public static final ThrowingSpec4 INSTANCE = new ThrowingSpec4();

  @Override
  public final void accept(final Object obj, final Object arg) {
    throw androidx.browser.trusted.a_2.l(obj);
  }

  static {
      // Runs once at class initialization: starting from ProtobufTagImpl(1), it alternates r and i
      // over tags 1 to 4 and passes the outermost r result to w.
      androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, new ProtobufTagImpl(1)), 2)), 3)), 4)));
  }
}
