/*
 * Returns the stored Float after passing it, with bounds 0.0 and 1.0, to
 * MathAndNavUtils.coerceInFloat on every invoke; both variant branches make that identical call,
 * so variant never changes the result.
 */
package com.cylaria.ui.features.settings.screens;

import app.core2.MathAndNavUtils;
import callbacks.NullaryFunction;

public final class ClampedValueProvider implements NullaryFunction {
  public final Float value;

  public final int variant;

  public ClampedValueProvider(Float value, int variant) {
    this.variant = variant;
    this.value = value;
  }

  @Override
  public Object invoke() {
    switch (variant) {
      case 0:
        return MathAndNavUtils.INSTANCE.coerceInFloat(this.value, 0.0F, 1.0F);
      default:
        return MathAndNavUtils.INSTANCE.coerceInFloat(this.value, 0.0F, 1.0F);
    }
  }
}
