/*
 * Holds one shared DoubleRangeTag constant, created when the class loads.
 */
package app.constants2;

public final class DoubleRangeTag implements Tag {
   public static final DoubleRangeTag INSTANCE_A = new DoubleRangeTag();

   static {
      Math.pow(2.0, 53.0);
   }
}
