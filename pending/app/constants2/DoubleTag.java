/*
 * Holds one shared DoubleTag constant, created when the class loads.
 */
package app.constants2;

public final class DoubleTag implements Tag {
   public static final DoubleTag INSTANCE_A = new DoubleTag();

   static {
      Math.pow(2.0, 53.0);
   }
}
