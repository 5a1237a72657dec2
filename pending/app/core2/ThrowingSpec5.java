/*
 * Singleton Acceptor: accept ignores arg and throws whatever a_2.l returns for obj.
 */
package app.core2;

public final class ThrowingSpec5 implements functions.Acceptor {
  public static final ThrowingSpec5 INSTANCE = new ThrowingSpec5();

  @Override
  public final void accept(final Object obj, final Object arg) {
    throw androidx.browser.trusted.a_2.l(obj);
  }

  static {
      // Runs once at class load, with only tag 1 passed through r and then w.
      androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(ProtobufTag.class, new ProtobufTagImpl(1)));
  }
}
