/*
 * Six shared LongTag constants built on AgentActions and typed as Tag. The class adds no state of
 * its own and builds every constant the same way.
 */
package app.constants2;

import app.support.AgentActions;

public final class LongTag extends AgentActions implements Tag {
   public static final LongTag INSTANCE_A = new LongTag();
   public static final LongTag INSTANCE_B = new LongTag();
   public static final LongTag INSTANCE_C = new LongTag();
   public static final LongTag INSTANCE_D = new LongTag();
   public static final LongTag INSTANCE_E = new LongTag();
   public static final LongTag INSTANCE_X = new LongTag();
}
