/*
 * Holds a single INSTANCE, runs a two-level call chain on TargetClass when the class loads, and
 * always throws from rejectCall.
 */
package app.core2;

import encoding.Acceptor;

public final class SpecRegistry15 implements Acceptor {

  public static final SpecRegistry15 INSTANCE = new SpecRegistry15();

  static {
    // r runs twice, and i once with 2.
    androidx.browser.trusted.a_2.w(androidx.browser.trusted.a_2.r(TargetClass.class,
        androidx.browser.trusted.a_2.i(androidx.browser.trusted.a_2.r(TargetClass.class, new ProtobufTagImpl(1)),
            2)));
  }

  @Override
  public void rejectCall(Object target, Object arg) {
    throw androidx.browser.trusted.a_2.l(target);
  }
}
