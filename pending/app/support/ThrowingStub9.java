/*
 * Singleton Acceptor whose accept always throws a_2.l of its first argument. Loading passes a_2.w
 * five nested TimingLog.forClass calls, each inner result wrapped at levels 2 through 5.
 */
package app.support;

import androidx.browser.trusted.a_2;
import app.callbacks.Acceptor;
import app.timing.TimingLog;

public final class ThrowingStub9 implements Acceptor {
   public static final ThrowingStub9 INSTANCE = new ThrowingStub9();

   // Evaluated once when the class loads.
   static {
      a_2.w(TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, TimingLog.withLevel(
            TimingLog.forClass(ElementType.class, new TypeSeed(1)), 2)), 3)), 4)), 5)));
   }

   /**
    * The second argument is never read, and no call returns normally.
    */
   @Override
   public final void accept(Object first, Object second) {
      throw a_2.l(first);
   }
}
