/*
 * Holds one shared INSTANCE; its class initializer runs a nested call chain on TargetClass, and
 * rejectCall always throws.
 */
package app.core2;

import encoding.Acceptor;

public final class SpecRegistry0 implements Acceptor {

  public static final SpecRegistry0 INSTANCE = new SpecRegistry0();

  static {
    // Runs once, after INSTANCE is set; r runs seven times and i six, with 2 through 7 passed
    // outward from ProtobufTagImpl(1).
    androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class, new ProtobufTagImpl(1)),
            2)), 3)), 4)), 5)), 6)), 7)));
  }

  /**
   * Throws the result of a_2.l(target) and never uses arg.
   */
  @Override
  public void rejectCall(Object target, Object arg) {
    throw androidx.browser.trusted.a_2.l(target);
  }
}
