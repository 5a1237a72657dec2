/*
 * Holds a single INSTANCE, runs one call chain when the class loads, and always throws from
 * rejectCall.
 */
package app.core2;

import encoding.Acceptor;

public final class SpecRegistry5 implements Acceptor {

  public static final SpecRegistry5 INSTANCE = new SpecRegistry5();

  static {
    androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(TargetClass.class, new ProtobufTagImpl(1)));
  }

  @Override
  public void rejectCall(Object target, Object arg) {
    // arg is ignored.
    throw androidx.browser.trusted.a_2.l(target);
  }
}
