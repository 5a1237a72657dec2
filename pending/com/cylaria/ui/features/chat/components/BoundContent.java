/*
 * Binds the arguments for one of two composable calls so they can be drawn later with a composer.
 * Kind 0 draws ChatInputComponents.ToggleItem from an enabled flag, a click callback and a change
 * callback, and kind 1 draws FileBrowserActions.QuickPathItem for a QuickPathEntry. Each
 * constructor fixes kind, and invoke reads kind to decide how to cast workspaceItem back.
 */
package com.cylaria.ui.features.chat.components;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions;
import com.cylaria.ui.features.chat.webview.workspace.QuickPathEntry;

import kotlin.Unit;

public final class BoundContent implements BinaryFunction {
   public final int kind;
   public final boolean enabled;
   public final NullaryFunction onClick;
   public final int flags;
   /**
    * Holds the QuickPathEntry for kind 1 or the UnaryFunction change callback for kind 0, so this
    * field and kind must stay paired for the cast in invoke to succeed.
    */
   public final Object workspaceItem;

   public BoundContent(QuickPathEntry entry, boolean enabled, NullaryFunction onClick, int flags) {
      this.kind = 1;
      this.workspaceItem = entry;
      this.enabled = enabled;
      this.onClick = onClick;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            UnaryFunction onChange = (UnaryFunction)this.workspaceItem;
            // The stored flags, with bit 0 set, go through d_2.T and become the last argument of
            // both calls.
            ChatInputComponents.ToggleItem(
               this.enabled,
               this.onClick,
               onChange,
               (androidx.compose.runtime.m)composerArg,
               androidx.compose.runtime.d_2.T(this.flags | 1)
            );
            break;
         }
         // Reached for every kind other than 0; the two constructors set only 0 or 1, so in
         // practice this is kind 1.
         default: {
            FileBrowserActions.QuickPathItem(
               (QuickPathEntry)this.workspaceItem,
               this.enabled,
               this.onClick,
               (androidx.compose.runtime.m)composerArg,
               androidx.compose.runtime.d_2.T(this.flags | 1)
            );
            break;
         }
      }

      return Unit.INSTANCE;
   }

   public BoundContent(boolean enabled, NullaryFunction onClick, UnaryFunction onChange, int flags) {
      this.kind = 0;
      this.enabled = enabled;
      this.onClick = onClick;
      this.workspaceItem = onChange;
      this.flags = flags;
   }
}
