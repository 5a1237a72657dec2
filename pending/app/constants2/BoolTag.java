/*
 * Holds one shared BoolTag constant, a SavedInputMethod subtype that is also a Tag.
 */
package app.constants2;

import app.support.SavedInputMethod;

public final class BoolTag extends SavedInputMethod implements Tag {
   public static final BoolTag INSTANCE_B = new BoolTag();
}
