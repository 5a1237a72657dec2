/*
 * Three shared SmallTag constants, each a FailureAnalysis subtype that is also usable as a Tag.
 */
package app.constants2;

import app.support.FailureAnalysis;

public final class SmallTag extends FailureAnalysis implements Tag {
   public static final SmallTag INSTANCE_A = new SmallTag();
   public static final SmallTag INSTANCE_B = new SmallTag();
   public static final SmallTag INSTANCE_C = new SmallTag();
}
