/*
 * Holds a single INSTANCE; the class initializer runs a nested chain over TargetClass, and
 * rejectCall always throws.
 */
package app.core2;

import encoding.Acceptor;

public final class SpecRegistry1 implements Acceptor {

  public static final SpecRegistry1 INSTANCE = new SpecRegistry1();

  static {
    // Runs once, at class initialization; r runs five times and i four, with 2 through 5 passed
    // outward.
    androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class, new ProtobufTagImpl(1)),
            2)), 3)), 4)), 5)));
  }

  /**
   * Throws what a_2.l(target) returns; arg is ignored.
   */
  @Override
  public void rejectCall(Object target, Object arg) {
    throw androidx.browser.trusted.a_2.l(target);
  }
}
