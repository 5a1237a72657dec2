/*
 * Routes one set of calendar arguments to one of three AgentRunScreensKt views chosen by kind: 0
 * gives MonthCalendar, 1 gives DayView, and any other value gives WeekView. All three receive the
 * same items, state map, key, flags, modifier and action callback in the same order, so a captured
 * value affects whichever view is drawn.
 */
package com.cylaria.ui.features.tasks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;

public final class TaskScreenLambda implements BinaryFunction {
   public final int kind;
   public final List items;
   public final LinkedHashMap states;
   public final long key;
   public final int flags;
   public final Modifier modifier;
   public final UnaryFunction onAction;

   public TaskScreenLambda(List items, LinkedHashMap states, long key, int flags, Modifier modifier, UnaryFunction onAction, int extra, int kind) {
      this.kind = kind;
      this.items = items;
      this.states = states;
      this.key = key;
      this.flags = flags;
      this.modifier = modifier;
      this.onAction = onAction;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Only kinds 0 and 1 are matched; 2, -1 or any other value draws WeekView.
      switch (this.kind) {
         case 0: {
            // p1 must be a Composer and p2 an Integer, or the casts throw; the incoming mask is
            // then discarded.
            Composer composer = (Composer)p1;
            int $changed = ((Integer)p2).intValue();
            // The caller's change mask is replaced. MonthCalendar gets updateChangedFlags(221569), while
            // DayView and WeekView get updateChangedFlags(24961), so the value belongs to the callee rather
            // than the kind.
            $changed = RecomposeScopeImplKt.updateChangedFlags(221569);
            AgentRunScreensKt.MonthCalendar(this.items, this.states, this.key, this.flags, this.modifier, this.onAction, composer, $changed);
            break;
         }
         case 1: {
            Composer composer = (Composer)p1;
            int $changed = ((Integer)p2).intValue();
            $changed = RecomposeScopeImplKt.updateChangedFlags(24961);
            AgentRunScreensKt.DayView(this.items, this.states, this.key, this.flags, this.modifier, this.onAction, composer, $changed);
            break;
         }
         // The fallback branch passes the same flag value as DayView.
         default: {
            Composer composer = (Composer)p1;
            int $changed = ((Integer)p2).intValue();
            $changed = RecomposeScopeImplKt.updateChangedFlags(24961);
            AgentRunScreensKt.WeekView(this.items, this.states, this.key, this.flags, this.modifier, this.onAction, composer, $changed);
         }
      }

      return Unit.INSTANCE;
   }
}
