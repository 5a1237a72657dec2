/*
 * Defers a call: it holds a callback and a float, and when invoked with no arguments it passes the
 * float, boxed as a Float, to the callback and returns Unit.
 */
package com.cylaria.ui.features.settings.screens;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class FloatValueAction implements NullaryFunction {
   public final UnaryFunction callback;
   public final float value;

   public FloatValueAction(UnaryFunction callback, float value) {
      this.callback = callback;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      UnaryFunction target = this.callback;
      Float boxedValue = this.value;
      target.invoke(boxedValue);
      return Unit.INSTANCE;
   }
}
