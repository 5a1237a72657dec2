/*
 * Defers a call to BubbleAvatarState.LabeledText with a stored label, value, colour and changed
 * flags until invoke runs with a Composer. All six class id branches, 0 to 4 and the default, make
 * the identical call, so the id passed to the constructor has no effect on what is drawn.
 */
package com.cylaria.ui.features.chat.components.part;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class TitlePartLambda implements kotlin.jvm.functions.Function2 {
   // selects which lambda body this instance runs
   public final int $r8$classId;
   /**
    * state is the receiver in every branch and is not null-checked, so a null state fails only
    * once invoke runs.
    */
   public final BubbleAvatarState state;
   public final String label;
   public final String value;
   public final long color;
   public final int changedFlags;


   public TitlePartLambda(final BubbleAvatarState state, final String label, final String value, final long color, final int changedFlags, final int $r8$classId) {
      this.$r8$classId = $r8$classId;
      this.state = state;
      this.label = label;
      this.value = value;
      this.color = color;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.$r8$classId) {
      case 0: {
         Composer composer = (Composer)composerArg;
         // The flags go through the Compose runtime's updateChangedFlags with bit 0 set first, so
         // a stored 0 becomes 1 and a stored 2 becomes 3.
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         // Arguments go in as label, value, colour, composer, changed. This puts changed last,
         // whereas the Colored methods in PartStyleLambda take it first.
         this.state.LabeledText(this.label, this.value, this.color, composer, changed);
         break;
      }
      case 1: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.LabeledText(this.label, this.value, this.color, composer, changed);
         break;
      }
      case 2: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.LabeledText(this.label, this.value, this.color, composer, changed);
         break;
      }
      case 3: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.LabeledText(this.label, this.value, this.color, composer, changed);
         break;
      }
      case 4: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.LabeledText(this.label, this.value, this.color, composer, changed);
         break;
      }
      default: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         this.state.LabeledText(this.label, this.value, this.color, composer, changed);
         break;
      }
      }
      // Every branch breaks to this single return, so invoke yields Unit whichever id was chosen.
      return Unit.INSTANCE;
   }
}
