/*
 * Singleton Acceptor: accept ignores arg and throws whatever a_2.l returns for obj.
 */
package app.core2;

public final class ThrowingSpec8 implements functions.Acceptor {
  public static final ThrowingSpec8 INSTANCE = new ThrowingSpec8();

  @Override
  public final void accept(final Object obj, final Object arg) {
    throw androidx.browser.trusted.a_2.l(obj);
  }

  static {
      // Runs once at class load, applying r to tag 1, then i with 2, then r again, before the call
      // to w.
      androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(ProtobufTag.class, androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(ProtobufTag.class, new ProtobufTagImpl(1)), 2)));
  }
}
