/*
 * Adapts ClaudeProvider.transform to Function1 by casting each argument to a Pair of two Strings.
 * Any other argument type throws ClassCastException.
 */
package com.cylaria.api.chat.llmprovider;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ClaudeInvoker implements Function1<Object, Object> {
   @Override
   public final Object invoke(Object object) {
      return ClaudeProvider.transform((Pair<String, String>) object);
   }
}
