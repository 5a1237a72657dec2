/*
 * Holds a single INSTANCE, runs a nested call chain on TargetClass once, and always throws from
 * rejectCall.
 */
package app.core2;

import encoding.Acceptor;

public final class SpecRegistry13 implements Acceptor {

  public static final SpecRegistry13 INSTANCE = new SpecRegistry13();

  static {
    // Runs at class initialization; r runs five times and i four, with 2 through 5 passed outward,
    // and the result is discarded.
    androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class, new ProtobufTagImpl(1)),
            2)), 3)), 4)), 5)));
  }

  @Override
  public void rejectCall(Object target, Object arg) {
    // arg is unused.
    throw androidx.browser.trusted.a_2.l(target);
  }
}
