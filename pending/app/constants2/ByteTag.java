/*
 * Six shared ByteTag constants built on ByteTagBase and created once when the class loads. Callers
 * pick one by its field instead of constructing a new one.
 */
package app.constants2;

import app.support.ByteTagBase;

public final class ByteTag extends ByteTagBase {
   public static final ByteTag INSTANCE_A = new ByteTag();
   public static final ByteTag INSTANCE_B = new ByteTag();
   public static final ByteTag INSTANCE_C = new ByteTag();
   public static final ByteTag INSTANCE_D = new ByteTag();
   public static final ByteTag INSTANCE_E = new ByteTag();
   public static final ByteTag INSTANCE_X = new ByteTag();
}
