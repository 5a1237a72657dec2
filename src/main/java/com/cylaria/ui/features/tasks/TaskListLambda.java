/*
 * Adapts AgentRunScreensKt.WatchesList to a two-argument composable callback, forwarding the item
 * list, the selected set and the click handler it was built with.
 */
package com.cylaria.ui.features.tasks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

public final class TaskListLambda implements BinaryFunction {
   public final int kind;
   public final List items;
   public final Set selected;
   public final UnaryFunction onItemClick;

   public TaskListLambda(List items, Set selected, UnaryFunction onItemClick, int extra, int kind) {
      this.kind = kind;
      this.items = items;
      this.selected = selected;
      this.onItemClick = onItemClick;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int kind = this.kind;
      // The casts expect a Composer and an Integer; the unboxed mask is read but replaced before
      // the call.
      Composer composer = (Composer)p1;
      int $changed = ((Integer)p2).intValue();
      // Kind 0 and every other kind run identical code, so any kind value gives the same
      // WatchesList call.
      switch (kind) {
         case 0:
            // The caller's change mask is discarded, and WatchesList always receives updateChangedFlags(385).
            $changed = RecomposeScopeImplKt.updateChangedFlags(385);
            AgentRunScreensKt.WatchesList(this.items, this.selected, this.onItemClick, composer, $changed);
            break;
         default:
            $changed = RecomposeScopeImplKt.updateChangedFlags(385);
            AgentRunScreensKt.WatchesList(this.items, this.selected, this.onItemClick, composer, $changed);
      }

      return Unit.INSTANCE;
   }
}
