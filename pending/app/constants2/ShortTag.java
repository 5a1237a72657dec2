/*
 * Thirteen ShortTag constants created once when the class loads. ShortTag extends only Object and
 * overrides neither equals nor hashCode. Two constants are therefore equal only when they are the
 * same object, and as map keys they act by identity.
 */
package app.constants2;

public final class ShortTag implements Tag {
   public static final ShortTag INSTANCE_A = new ShortTag();
   public static final ShortTag INSTANCE_B = new ShortTag();
   public static final ShortTag INSTANCE_C = new ShortTag();
   public static final ShortTag INSTANCE_D = new ShortTag();
   public static final ShortTag INSTANCE_E = new ShortTag();
   public static final ShortTag INSTANCE_X = new ShortTag();
   public static final ShortTag INSTANCE_Y = new ShortTag();
   public static final ShortTag INSTANCE_Z = new ShortTag();
   public static final ShortTag INSTANCE_N0 = new ShortTag();
   public static final ShortTag INSTANCE_O0 = new ShortTag();
   public static final ShortTag INSTANCE_P0 = new ShortTag();
   public static final ShortTag INSTANCE_Q0 = new ShortTag();
   public static final ShortTag INSTANCE_R0 = new ShortTag();
}
