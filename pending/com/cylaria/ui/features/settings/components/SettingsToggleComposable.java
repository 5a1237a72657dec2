package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.Composer;

public final class SettingsToggleComposable implements qi.n {
   public final int firstValue;
   public final int secondValue;
   public final int thirdValue;
   public final int fourthValue;
   public final int fifthValue;
   public final boolean checked;
   public final qi.a_2 onToggle;

   public SettingsToggleComposable(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue,
         boolean checked, qi.a_2 onToggle, int flags) {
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
      Composer composer = (Composer) text;
      SettingsComponentsKt.ShowRefreshableList(firstValue, secondValue, thirdValue, fourthValue, fifthValue, checked, onToggle, composer, androidx.compose.runtime.d_2.T(1));
      return kotlin.Unit.INSTANCE;
   }
}
