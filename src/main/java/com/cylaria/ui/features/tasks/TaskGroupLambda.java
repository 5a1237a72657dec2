/*
 * Wraps a call to AgentRunScreensKt.PendingApprovals so it can run as a two-argument composable
 * callback. It passes on the group list, the map of expanded entries and the toggle callback
 * captured at construction.
 */
package com.cylaria.ui.features.tasks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;

public final class TaskGroupLambda implements BinaryFunction {
   public final int kind;
   public final List groups;
   public final LinkedHashMap expanded;
   public final UnaryFunction onToggle;

   public TaskGroupLambda(int extra, int kind, LinkedHashMap expanded, List groups, UnaryFunction onToggle) {
      this.kind = kind;
      this.groups = groups;
      this.expanded = expanded;
      this.onToggle = onToggle;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int kind = this.kind;
      Composer composer = (Composer)p1;
      // p1 must be a Composer and p2 an Integer, or the casts throw; the unboxed mask is then
      // overwritten below.
      int $changed = ((Integer)p2).intValue();
      // Both branches make the same call, so the value of kind does not change what is drawn.
      switch (kind) {
         case 0:
            // The caller's change mask is discarded, and PendingApprovals always receives
            // updateChangedFlags(385).
            $changed = RecomposeScopeImplKt.updateChangedFlags(385);
            AgentRunScreensKt.PendingApprovals(this.groups, this.expanded, this.onToggle, composer, $changed);
            break;
         default:
            $changed = RecomposeScopeImplKt.updateChangedFlags(385);
            AgentRunScreensKt.PendingApprovals(this.groups, this.expanded, this.onToggle, composer, $changed);
      }

      return Unit.INSTANCE;
   }
}
