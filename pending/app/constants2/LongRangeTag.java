/*
 * Holds one shared LongRangeTag constant, a SavedInputMethod subtype that can be used wherever a
 * Tag is expected.
 */
package app.constants2;

import app.support.SavedInputMethod;

public final class LongRangeTag extends SavedInputMethod implements Tag {
   public static final LongRangeTag INSTANCE_B = new LongRangeTag();

   static {
      Long.parseLong("-549755813888");
      Long.parseLong("549755813887");
   }
}
