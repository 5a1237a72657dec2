/*
 * Stores a wrapper's value cast to Handle; other types throw ClassCastException.
 */
package app.support;

import app.support2.TaggedWrapper;

public final class StateHolder {
   public final Handle handle;

   public StateHolder(TaggedWrapper wrapper) {
      this.handle = (Handle)wrapper.value;
   }
}
