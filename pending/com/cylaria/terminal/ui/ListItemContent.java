/*
 * Packages the arguments for one TerminalBody call into a callback object. The constructor stores
 * twelve values, and each invoke with a composer passes eleven of them, plus a changed value
 * derived from flags, to TerminalScreensKt.TerminalBody. The second invoke argument is not read.
 */
package com.cylaria.terminal.ui;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class ListItemContent implements BinaryFunction {
   public final NullaryFunction content;
   public final UnaryFunction onChange;
   public final NullaryFunction trailing;
   public final float width;
   public final long weight;
   public final NullaryFunction leading;
   public final NullaryFunction action;
   public final boolean enabled;
   public final boolean visible;
   public final NullaryFunction onDismiss;
   public final NullaryFunction onConfirm;
   public final int flags;

   /**
    * Parameters arrive with weight before width, while the fields are declared the other way
    * round; callers must pass the long weight fourth and the float width fifth.
    */
   public ListItemContent(NullaryFunction content, UnaryFunction onChange, NullaryFunction trailing, long weight, float width, NullaryFunction leading, NullaryFunction action, boolean enabled, boolean visible, NullaryFunction onDismiss, NullaryFunction onConfirm, int flags) {
      this.content = content;
      this.onChange = onChange;
      this.trailing = trailing;
      this.weight = weight;
      this.width = width;
      this.leading = leading;
      this.action = action;
      this.enabled = enabled;
      this.visible = visible;
      this.onDismiss = onDismiss;
      this.onConfirm = onConfirm;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObject;
      // flags has its lowest bit forced on before it goes through T, so flags 4 becomes 5 and
      // flags 5 stays 5.
      int changed = androidx.compose.runtime.d_2.T(this.flags | 1);
      TerminalScreensKt.TerminalBody(this.content, this.onChange, this.trailing, this.weight, this.width, this.leading, this.action, this.enabled, this.visible, this.onDismiss, this.onConfirm, composer, changed);
      return Unit.INSTANCE;
   }
}
