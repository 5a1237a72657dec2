/*
 * Copies a fixed string to a Compose ClipboardManager and then runs a follow-up callback, giving a
 * button a no-argument action to fire. Both class id branches do the same thing.
 */
package com.cylaria.ui.features.chat.components.part;

import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;
import callbacks.NullaryFunction;

import kotlin.Unit;

public final class ShowSnackbarAction implements NullaryFunction {
   // selects which lambda body this instance runs
   public final int $r8$classId;
   public final ClipboardManager clipboard;
   public final String text;
   public final NullaryFunction onCopied;


   public ShowSnackbarAction(final ClipboardManager clipboard, final String text, final NullaryFunction onCopied, final int $r8$classId) {
      this.$r8$classId = $r8$classId;
      this.clipboard = clipboard;
      this.text = text;
      this.onCopied = onCopied;
   }

   @Override
   public final Object invoke() {
      switch(this.$r8$classId) {
      case 0:
         // The text is wrapped as an AnnotatedString with an empty span list, so it is copied
         // without styling. onCopied runs only after setText returns, and does not run at all if
         // setText throws.
         this.clipboard.setText(new AnnotatedString(this.text, java.util.Collections.emptyList()));
         this.onCopied.invoke();
         return Unit.INSTANCE;
      default:
         this.clipboard.setText(new AnnotatedString(this.text, java.util.Collections.emptyList()));
         this.onCopied.invoke();
         return Unit.INSTANCE;
      }
   }
}
