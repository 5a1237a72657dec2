/*
 * Singleton Acceptor whose accept always throws a_2.l of its first argument and ignores the
 * second. Loading the class passes one TimingLog.forClass result to a_2.w.
 */
package app.support;

import androidx.browser.trusted.a_2;
import app.callbacks.Acceptor;
import app.timing.TimingLog;

public final class ThrowingStub4 implements Acceptor {
   public static final ThrowingStub4 INSTANCE = new ThrowingStub4();

   // Evaluated once when the class loads.
   static {
      a_2.w(TimingLog.forClass(ElementType.class, new TypeSeed(1)));
   }

   @Override
   public final void accept(Object first, Object second) {
      throw a_2.l(first);
   }
}
