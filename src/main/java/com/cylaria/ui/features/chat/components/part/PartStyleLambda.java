/*
 * Holds one piece of text, a colour and the changed flags against a BubbleAvatarState, and replays
 * one of eight styled-text composables on that state when invoke is called. Class ids 0 to 6
 * select ColoredLabel, ColoredCaption, ColoredBadge, ColoredTitle, ColoredSubtitle, ColoredHint
 * and ColoredTag, in that order. Any other id falls through to ColoredNote. Every branch breaks
 * out to one shared return of Unit.
 */
package com.cylaria.ui.features.chat.components.part;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class PartStyleLambda implements kotlin.jvm.functions.Function2 {
   // selects which lambda body this instance runs
   public final int $r8$classId;
   /**
    * state is the receiver of every call and is not checked, so a null state fails at the first
    * invoke, not at construction.
    */
   public final BubbleAvatarState state;
   public final String text;
   public final long color;
   public final int changedFlags;


   public PartStyleLambda(final BubbleAvatarState state, final String text, final long color, final int changedFlags, final int $r8$classId) {
      this.$r8$classId = $r8$classId;
      this.state = state;
      this.text = text;
      this.color = color;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.$r8$classId) {
      case 0: {
         Composer composer = (Composer)composerArg;
         // The Compose runtime's updateChangedFlags receives the stored flags with bit 0 set, so a
         // stored 4 is passed in as 5. Each later branch does the same.
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         // These state methods take changed first, then colour, composer and text.
         // BubbleAvatarState.LabeledText in TitlePartLambda puts changed last, so the argument
         // order must follow each method, not the field order.
         this.state.ColoredLabel(changed, this.color, composer, this.text);
         break;
      }
      case 1: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.ColoredCaption(changed, this.color, composer, this.text);
         break;
      }
      case 2: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.ColoredBadge(changed, this.color, composer, this.text);
         break;
      }
      case 3: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.ColoredTitle(changed, this.color, composer, this.text);
         break;
      }
      case 4: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.ColoredSubtitle(changed, this.color, composer, this.text);
         break;
      }
      case 5: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.ColoredHint(changed, this.color, composer, this.text);
         break;
      }
      case 6: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.ColoredTag(changed, this.color, composer, this.text);
         break;
      }
      // Ids 7 and above, and any negative id, all land here, so an out-of-range id still renders
      // ColoredNote instead of failing.
      default: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.ColoredNote(changed, this.color, composer, this.text);
         break;
      }
      }
      return Unit.INSTANCE;
   }
}
