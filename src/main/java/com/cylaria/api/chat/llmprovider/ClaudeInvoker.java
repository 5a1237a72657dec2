package com.cylaria.api.chat.llmprovider;

import kotlin.l_2;

import callbacks.k_2;

public final class ClaudeInvoker implements k_2 {
   @Override
   public final Object invoke(Object object) {
      return ClaudeProvider.transform((l_2) object);
   }
}
