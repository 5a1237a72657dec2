/*
 * Holds a single INSTANCE, runs a nested call chain on TargetClass once, and always throws from
 * rejectCall.
 */
package app.core2;

import encoding.Acceptor;

public final class SpecRegistry16 implements Acceptor {

  public static final SpecRegistry16 INSTANCE = new SpecRegistry16();

  static {
    // Runs at class initialization; r runs four times and i three, with 2, 3 and 4 passed outward.
    androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class, new ProtobufTagImpl(1)),
            2)), 3)), 4)));
  }

  @Override
  public void rejectCall(Object target, Object arg) {
    // arg is unused.
    throw androidx.browser.trusted.a_2.l(target);
  }
}
