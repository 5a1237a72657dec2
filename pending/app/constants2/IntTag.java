/*
 * Nine shared IntTag constants built on IntTagBase and usable wherever a Tag is expected. IntTag
 * declares no fields or methods of its own, so anything that tells the constants apart comes from
 * IntTagBase or from object identity.
 */
package app.constants2;

import app.support.IntTagBase;

public final class IntTag extends IntTagBase implements Tag {
   public static final IntTag INSTANCE_A = new IntTag();
   public static final IntTag INSTANCE_B = new IntTag();
   public static final IntTag INSTANCE_C = new IntTag();
   public static final IntTag INSTANCE_D = new IntTag();
   public static final IntTag INSTANCE_E = new IntTag();
   public static final IntTag INSTANCE_X = new IntTag();
   public static final IntTag INSTANCE_Y = new IntTag();
   public static final IntTag INSTANCE_Z = new IntTag();
   public static final IntTag INSTANCE_N0 = new IntTag();
}
