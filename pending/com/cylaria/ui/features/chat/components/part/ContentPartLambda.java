/*
 * Captures a tool's name, its input text, a colour, an expanded flag and the changed flags, so
 * that ToolMessageComponents can be run again later from invoke. Class id 0 renders
 * ToolCallSummaryCard. Every other id renders ToolCallCard with the same five stored values.
 */
package com.cylaria.ui.features.chat.components.part;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class ContentPartLambda implements qi.n {
   // selects which lambda body this instance runs
   public final int $r8$classId;
   public final String toolName;
   public final String toolInput;
   public final long color;
   public final boolean expanded;
   public final int changedFlags;


   public ContentPartLambda(final String toolName, final String toolInput, final long color, final boolean expanded, final int changedFlags, final int $r8$classId) {
      this.$r8$classId = $r8$classId;
      this.toolName = toolName;
      this.toolInput = toolInput;
      this.color = color;
      this.expanded = expanded;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.$r8$classId) {
      case 0: {
         Composer composer = (Composer)composerArg;
         // ORing with 1 sets the lowest bit of the stored flags before d_2.T sees them, so a
         // stored 0 arrives as 1 and a stored 6 as 7. The second branch does the same.
         int changed = androidx.compose.runtime.d_2.T(this.changedFlags | 1);
         ToolMessageComponents.ToolCallSummaryCard(this.toolName, this.toolInput, this.color, this.expanded, composer, changed);
         return Unit.INSTANCE;
      }
      default: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.d_2.T(this.changedFlags | 1);
         ToolMessageComponents.ToolCallCard(this.toolName, this.toolInput, this.color, this.expanded, composer, changed);
         return Unit.INSTANCE;
      }
      }
   }
}
