/*
 * Stores the arguments of one of two composables so that either can be called again from invoke.
 * The constructor that takes a subtitle sets class id 0 and routes to
 * ToolMessageComponents.ToolDetailSheet. The constructor that takes a second callback sets id 1
 * and routes to FileBrowserActions.ActionButton. The shared field extra holds whichever argument
 * differs in type between the two, and invoke casts it according to the class id.
 */
package com.cylaria.ui.features.chat.components.part;

import androidx.compose.runtime.Composer;

import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions;

import kotlin.Unit;

public final class PartWrapperLambda implements qi.n {
   // selects which lambda body this instance runs
   public final int $r8$classId;
   public final String label;
   public final e1.f_2 icon;
   public final boolean enabled;
   public final qi.a_2 onClick;
   // a String for class id 0, a qi.a_2 callback otherwise
   public final Object extra;
   public final int changedFlags;
   public final int defaults;


   /**
    * Arguments arrive as label, icon, enabled, onClick, secondAction. The other constructor takes
    * the subtitle second and enabled after onClick, so a caller must match its argument order to
    * the overload it uses.
    */
   public PartWrapperLambda(final String label, final e1.f_2 icon, final boolean enabled, final qi.a_2 onClick, final qi.a_2 secondAction, final int changedFlags, final int defaults) {
      this.$r8$classId = 1;
      this.label = label;
      this.icon = icon;
      this.enabled = enabled;
      this.onClick = onClick;
      this.extra = secondAction;
      this.changedFlags = changedFlags;
      this.defaults = defaults;
   }

   public PartWrapperLambda(final String label, final String subtitle, final e1.f_2 icon, final qi.a_2 onClick, final boolean enabled, final int changedFlags, final int defaults) {
      this.$r8$classId = 0;
      this.label = label;
      this.extra = subtitle;
      this.icon = icon;
      this.onClick = onClick;
      this.enabled = enabled;
      this.changedFlags = changedFlags;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.$r8$classId) {
      case 0: {
         // This cast holds because only the constructor that stores a String sets class id 0, and
         // both fields are final.
         String subtitle = (String)this.extra;
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.d_2.T(this.changedFlags | 1);
         // defaults is passed through unchanged after the updated changed flags.
         ToolMessageComponents.ToolDetailSheet(this.label, subtitle, this.icon, this.onClick, this.enabled, composer, changed, this.defaults);
         return Unit.INSTANCE;
      }
      default: {
         // Reached here only for id 1, because no constructor sets any other id, so extra always
         // holds the second callback.
         qi.a_2 secondAction = (qi.a_2)this.extra;
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.d_2.T(this.changedFlags | 1);
         FileBrowserActions.ActionButton(this.label, this.icon, this.enabled, this.onClick, secondAction, composer, changed, this.defaults);
         return Unit.INSTANCE;
      }
      }
   }
}
