/*
 * Singleton Acceptor whose accept ignores arg and throws the value a_2.l gives for obj.
 */
package app.core2;

public final class ThrowingSpec3 implements functions.Acceptor {
  public static final ThrowingSpec3 INSTANCE = new ThrowingSpec3();

  @Override
  public final void accept(final Object obj, final Object arg) {
    // If a_2.l returns null, the throw statement itself raises NullPointerException, so no call
    // completes normally.
    throw androidx.browser.trusted.a_2.l(obj);
  }

  static {
      // Builds a chain once at class load. It starts from ProtobufTagImpl(1), applies r with
      // ProtobufTag.class and i with 2 through 10 in turn, and hands the outermost r result to w.
      androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, new ProtobufTagImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
  }
}
