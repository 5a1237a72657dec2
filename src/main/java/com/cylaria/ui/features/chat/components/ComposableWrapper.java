/*
 * Defers drawing a CharacterCard row until a composer is supplied: kind 0 draws
 * ChatInputComponents.CharacterCardItem and every other kind draws
 * SettingsComponentsKt.ShowProfileItem, both with the same card, enabled flag and click callback.
 * Both calls pass updateChangedFlags(1) whatever flags the constructor received.
 */
package com.cylaria.ui.features.chat.components;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.cylaria.data.model.CharacterCard;
import com.cylaria.ui.features.settings.components.SettingsComponentsKt;

import kotlin.Unit;

public final class ComposableWrapper implements BinaryFunction {
   public final int kind;
   public final CharacterCard item;
   public final boolean enabled;
   public final NullaryFunction onClick;

   public ComposableWrapper(CharacterCard item, boolean enabled, NullaryFunction onClick, int flags, int kind) {
      this.kind = kind;
      this.item = item;
      this.enabled = enabled;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int currentKind = this.kind;
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
      switch (currentKind) {
         case 0:
            ChatInputComponents.CharacterCardItem(
               this.item, this.enabled, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1)
            );
            break;
         // Any kind other than 0, not only 1, reaches this branch.
         default:
            SettingsComponentsKt.ShowProfileItem(
               this.item, this.enabled, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1)
            );
      }

      return Unit.INSTANCE;
   }
}
