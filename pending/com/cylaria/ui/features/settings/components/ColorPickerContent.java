/*
 * Holds every argument of ColorSettingsHelper.ColorSettingsContent and replays that call when
 * invoked. The Composer comes from the first invoke argument, and the second argument is ignored.
 * Both caseIndex branches make the same call, so the index does not change what is drawn. The
 * result is always Unit.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.Composer;

import java.util.List;

public final class ColorPickerContent implements qi.n {
   public final int caseIndex;
   public final boolean enabled;
   public final String title;
   public final int firstValue;
   public final int secondValue;
   public final int thirdValue;
   public final int fourthValue;
   public final int fifthValue;
   public final int sixthValue;
   public final List options;
   public final qi.r_2 onValuesChanged;
   public final qi.a_2 onDismiss;

   /**
    * The six int values, options and both callbacks are passed on in exactly this order, so the
    * order here must match ColorSettingsContent's parameter order.
    */
   public ColorPickerContent(boolean enabled, String title, int firstValue, int secondValue, int thirdValue, int fourthValue,
         int fifthValue, int sixthValue, List options, qi.r_2 onValuesChanged, qi.a_2 onDismiss, int flags, int caseIndex) {
      this.caseIndex = caseIndex;
      this.enabled = enabled;
      this.title = title;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.thirdValue = thirdValue;
      this.fourthValue = fourthValue;
      this.fifthValue = fifthValue;
      this.sixthValue = sixthValue;
      this.options = options;
      this.onValuesChanged = onValuesChanged;
      this.onDismiss = onDismiss;
   }

   @Override
   public final Object invoke(Object block, Object group) {
      switch (caseIndex) {
         case 0:
            {
               // A first argument that is not a Composer fails this cast before anything is drawn.
               Composer composer = (Composer) block;
               int changed = androidx.compose.runtime.d_2.T(1);
               ColorSettingsHelper.ColorSettingsContent(enabled, title, firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, options, onValuesChanged, onDismiss, composer, changed);
               break;
            }
         default:
            {
               Composer composer = (Composer) block;
               int changed = androidx.compose.runtime.d_2.T(1);
               ColorSettingsHelper.ColorSettingsContent(enabled, title, firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, options, onValuesChanged, onDismiss, composer, changed);
               break;
            }
      }
      return kotlin.Unit.INSTANCE;
   }
}
