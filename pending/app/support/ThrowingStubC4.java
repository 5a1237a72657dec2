/*
 * Singleton Acceptor whose accept always throws a_2.l of its first argument and ignores the
 * second. Loading passes a_2.w six nested TimingLog.forClass calls, each inner result wrapped at
 * levels 2 through 6, the innermost seeded with TypeSeed(1).
 */
package app.support;

import androidx.browser.trusted.a_2;
import app.callbacks.Acceptor;
import app.timing.TimingLog;

public final class ThrowingStubC4 implements Acceptor {
   public static final ThrowingStubC4 INSTANCE = new ThrowingStubC4();

   // Evaluated once when the class loads.
   static {
      a_2.w(TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, new TypeSeed(1)), 2)), 3)), 4)), 5)), 6)));
   }

   /**
    * No call returns normally, whatever the arguments are.
    */
   @Override
   public final void accept(Object first, Object second) {
      throw a_2.l(first);
   }
}
