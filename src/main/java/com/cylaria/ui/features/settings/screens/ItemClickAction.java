/*
 * Adapts a one-argument callback into a no-argument action by holding one BackupRecord and passing
 * it to onClick on each invoke, then returning Unit.
 */
package com.cylaria.ui.features.settings.screens;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.data.model.BackupRecord;
import kotlin.Unit;

public final class ItemClickAction implements NullaryFunction {
  public final UnaryFunction onClick;

  public final BackupRecord item;

  public final int variant;

  public ItemClickAction(UnaryFunction onClick, BackupRecord item, int variant) {
    this.variant = variant;
    this.onClick = onClick;
    this.item = item;
  }

  @Override
  public Object invoke() {
    // Both branches make the same call, so the variant value does not change behaviour.
    switch (variant) {
      case 0:
        this.onClick.invoke(this.item);
        return Unit.INSTANCE;
      default:
        this.onClick.invoke(this.item);
        return Unit.INSTANCE;
    }
  }
}
