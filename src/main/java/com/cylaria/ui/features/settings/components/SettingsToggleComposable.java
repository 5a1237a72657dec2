/*
 * Composable wrapper that redraws SettingsComponentsKt.ShowRefreshableList with five stored ints,
 * the checked flag and the onToggle callback. It takes the Composer from the first invoke argument
 * and ignores the second.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.Composer;

public final class SettingsToggleComposable implements kotlin.jvm.functions.Function2 {
   public final int firstValue;
   public final int secondValue;
   public final int thirdValue;
   public final int fourthValue;
   public final int fifthValue;
   public final boolean checked;
   public final kotlin.jvm.functions.Function0 onToggle;

   /**
    * Values are forwarded in constructor order, so the five ints must line up with
    * ShowRefreshableList's parameters.
    */
   public SettingsToggleComposable(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue,
         boolean checked, kotlin.jvm.functions.Function0 onToggle, int flags) {
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.thirdValue = thirdValue;
      this.fourthValue = fourthValue;
      this.fifthValue = fifthValue;
      this.checked = checked;
      this.onToggle = onToggle;
   }

   @Override
   public final Object invoke(Object text, Object icon) {
      // The first argument, though named text, must be the Composer, or this cast fails with
      // ClassCastException.
      Composer composer = (Composer) text;
      SettingsComponentsKt.ShowRefreshableList(firstValue, secondValue, thirdValue, fourthValue, fifthValue, checked, onToggle, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
      return kotlin.Unit.INSTANCE;
   }
}
