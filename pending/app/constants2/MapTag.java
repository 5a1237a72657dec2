/*
 * Holds one shared MapTag constant, an AgentActions subtype that is also a Tag.
 */
package app.constants2;

import app.support.AgentActions;

import java.util.HashMap;

public final class MapTag extends AgentActions implements Tag {
   public static final MapTag INSTANCE_A = new MapTag();

   static {
      new HashMap<>();
   }
}
