/*
 * Singleton Acceptor whose accept always throws a_2.l of its first argument and ignores the
 * second. Loading passes two nested TimingLog.forClass calls, the inner one wrapped at level 2, to
 * a_2.w.
 */
package app.support;

import androidx.browser.trusted.a_2;
import app.callbacks.Acceptor;
import app.timing.TimingLog;

public final class ThrowingStubA implements Acceptor {
   public static final ThrowingStubA INSTANCE = new ThrowingStubA();

   // Evaluated once when the class loads.
   static {
      a_2.w(TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, new TypeSeed(1)), 2)));
   }

   @Override
   public final void accept(Object first, Object second) {
      throw a_2.l(first);
   }
}
