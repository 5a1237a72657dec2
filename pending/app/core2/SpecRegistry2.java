/*
 * Holds one shared INSTANCE; the class initializer runs the deepest nested call chain on
 * TargetClass of these registries, and rejectCall never returns normally.
 */
package app.core2;

import encoding.Acceptor;

public final class SpecRegistry2 implements Acceptor {

  public static final SpecRegistry2 INSTANCE = new SpecRegistry2();

  static {
    // Runs once, at class initialization and after INSTANCE is assigned. r runs ten times and i
    // nine, with 2 through 10 passed in increasing order from the innermost ProtobufTagImpl(1)
    // outward, and w's result is discarded.
    androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class, new ProtobufTagImpl(1)),
            2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
  }

  @Override
  public void rejectCall(Object target, Object arg) {
    // Throws what a_2.l(target) returns; arg is ignored.
    throw androidx.browser.trusted.a_2.l(target);
  }
}
