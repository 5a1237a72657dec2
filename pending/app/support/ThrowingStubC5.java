/*
 * Singleton Acceptor whose accept always throws a_2.l of its first argument and ignores the
 * second. Loading passes a_2.w eleven nested TimingLog.forClass calls.
 */
package app.support;

import androidx.browser.trusted.a_2;
import app.callbacks.Acceptor;
import app.timing.TimingLog;

public final class ThrowingStubC5 implements Acceptor {
   public static final ThrowingStubC5 INSTANCE = new ThrowingStubC5();

   // Evaluated once when the class loads.
   static {
      // The nesting reads from the inside out: the innermost forClass gets TypeSeed(1), its result
      // is wrapped at level 2, then handed to the next forClass, and so on, so the outermost call
      // receives the level-11 result.
      a_2.w(TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, new TypeSeed(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
   }

   @Override
   public final void accept(Object first, Object second) {
      throw a_2.l(first);
   }
}
