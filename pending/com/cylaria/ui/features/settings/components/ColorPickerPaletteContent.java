/*
 * Zero-argument callback that hands eight f1_2 holders and a color picker controller to
 * ColorSettingsHelper.applyColorStates each time it is invoked, then returns Unit. The caseIndex
 * only selects among three identical branches.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.runtime.f1_2;

public final class ColorPickerPaletteContent implements qi.a_2 {
   public final int caseIndex;
   public final f1_2 firstState;
   public final f1_2 secondState;
   public final f1_2 thirdState;
   public final f1_2 fourthState;
   public final f1_2 fifthState;
   public final f1_2 sixthState;
   public final f1_2 seventhState;
   public final f1_2 eighthState;
   public final com.github.skydoves.colorpicker.compose.p_2 controller;

   /**
    * The eight holders reach applyColorStates by position, first to eighth. Swapping two
    * constructor arguments would silently swap which holder fills which parameter.
    */
   public ColorPickerPaletteContent(f1_2 firstState, f1_2 secondState, f1_2 thirdState, f1_2 fourthState, f1_2 fifthState,
         f1_2 sixthState, f1_2 seventhState, f1_2 eighthState, com.github.skydoves.colorpicker.compose.p_2 controller, int caseIndex) {
      this.caseIndex = caseIndex;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.fourthState = fourthState;
      this.fifthState = fifthState;
      this.sixthState = sixthState;
      this.seventhState = seventhState;
      this.eighthState = eighthState;
      this.controller = controller;
   }

   @Override
   public final Object invoke() {
      int index = caseIndex;
      // Every index, including values outside 0 and 1, reaches the same call with the same
      // arguments.
      switch (index) {
         case 0:
            ColorSettingsHelper.applyColorStates(firstState, secondState, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, controller);
            break;
         case 1:
            ColorSettingsHelper.applyColorStates(firstState, secondState, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, controller);
            break;
         default:
            ColorSettingsHelper.applyColorStates(firstState, secondState, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, controller);
            break;
      }
      return kotlin.Unit.INSTANCE;
   }
}
