/*
 * Returns the single SttHttpConfigSerializer instance as a KSerializer.
 */
package com.cylaria.data.preferences;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
   public final KSerializer serializer() {
      return SttHttpConfigSerializer.INSTANCE;
   }
}
