/*
 * Abstract base whose static INSTANCE is created in the static initializer, right after a
 * ConfigDefaults is constructed.
 */
package app.constants2;

import androidx.core.view.p1;

import config.ConfigDefaults;

public abstract class Holder {
   public static final p1 INSTANCE;

   public Holder() {
   }

   static {
      new ConfigDefaults();
      INSTANCE = new p1();
   }
}
