package com.cylaria.ui.features.chat.components.part;

import androidx.compose.ui.platform.h_2;
import androidx.compose.ui.platform.j1_2;

import kotlin.Unit;

/**
 * Copies text to the clipboard, then runs onCopied. Both class ids behave the same.
 */
public final class ShowSnackbarAction implements qi.a_2 {
   // selects which lambda body this instance runs
   public final int $r8$classId;
   public final j1_2 clipboard;
   public final String text;
   public final qi.a_2 onCopied;


   public ShowSnackbarAction(final j1_2 clipboard, final String text, final qi.a_2 onCopied, final int $r8$classId) {
      this.$r8$classId = $r8$classId;
      this.clipboard = clipboard;
      this.text = text;
      this.onCopied = onCopied;
   }

   @Override
   public final Object invoke() {
      switch(this.$r8$classId) {
      case 0:
         ((h_2)this.clipboard).b(new v1.f_2(this.text, null, 6));
         this.onCopied.invoke();
         return Unit.INSTANCE;
      default:
         ((h_2)this.clipboard).b(new v1.f_2(this.text, null, 6));
         this.onCopied.invoke();
         return Unit.INSTANCE;
      }
   }
}
