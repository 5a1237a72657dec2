/*
 * Passes a picked value to the color picker controller. Each branch reads the long field a of the
 * y0.w_2 argument, calls controller.c with it and true, then returns Unit.
 */
package com.cylaria.ui.features.settings.components;

public final class ColorChangeHandler implements qi.k_2 {
   public final int caseIndex;
   public final com.github.skydoves.colorpicker.compose.p_2 controller;

   public ColorChangeHandler(com.github.skydoves.colorpicker.compose.p_2 controller, int caseIndex) {
      this.caseIndex = caseIndex;
      this.controller = controller;
   }

   @Override
   public final Object invoke(Object it) {
      // All four branches are identical, so caseIndex does not change the outcome.
      switch (caseIndex) {
         case 0:
            {
               // An argument of any other type fails the cast with ClassCastException before the
               // controller is touched.
               long color = ((y0.w_2) it).a;
               controller.c(color, true);
               return kotlin.Unit.INSTANCE;
            }
         case 1:
            {
               long color = ((y0.w_2) it).a;
               controller.c(color, true);
               return kotlin.Unit.INSTANCE;
            }
         case 2:
            {
               long color = ((y0.w_2) it).a;
               controller.c(color, true);
               return kotlin.Unit.INSTANCE;
            }
         default:
            {
               long color = ((y0.w_2) it).a;
               controller.c(color, true);
               return kotlin.Unit.INSTANCE;
            }
      }
   }
}
