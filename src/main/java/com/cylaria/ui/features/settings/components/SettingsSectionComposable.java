/*
 * Composable wrapper that redraws SettingsComponentsKt.ShowProfileSummary with its four stored
 * ints and text. It takes the Composer from the first invoke argument and ignores the second.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.Composer;

public final class SettingsSectionComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final int firstValue;
   public final int secondValue;
   public final int thirdValue;
   public final int fourthValue;
   public final String text;

   public SettingsSectionComposable(int firstValue, int secondValue, int thirdValue, int fourthValue, int flags, String text) {
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.thirdValue = thirdValue;
      this.fourthValue = fourthValue;
      this.text = text;
   }

   @Override
   public final Object invoke(Object name, Object enabled) {
      // Despite its parameter name, the first argument must be the Composer; anything else fails
      // this cast with ClassCastException.
      Composer composer = (Composer) name;
      SettingsComponentsKt.ShowProfileSummary(firstValue, secondValue, thirdValue, fourthValue, text, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
      return kotlin.Unit.INSTANCE;
   }
}
