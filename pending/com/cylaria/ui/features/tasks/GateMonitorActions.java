/*
 * Supplies two composable bodies for one watch definition: kind 0 builds the delete-confirmation
 * text that names the gate's title, and any other kind draws the delete icon with a content
 * description of 'Cancel ' plus the title. Both bodies use the same skip check before emitting
 * anything.
 */
package com.cylaria.ui.features.tasks;

import app.core2.DeleteIcons;

import ai.onnxruntime.b_2;
import androidx.compose.material3.bf_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import callbacks.BinaryFunction;
import com.cylaria.api.chat.brain.ledger.WatchDefinition;
import kotlin.Unit;

public final class GateMonitorActions implements BinaryFunction {
   /**
    * Fixed at construction: 0 selects the dialog text, and any other value selects the icon.
    */
   public final int kind;
   public final WatchDefinition gate;

   public GateMonitorActions(WatchDefinition gate, int kind) {
      this.kind = kind;
      this.gate = gate;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Unit result;
      switch (this.kind) {
         case 0:
            Composer $this$DeleteConfirmDialog = (Composer)p1;
            int $changed = ((Integer)p2).intValue();
            // The body runs unless the low two bits of the mask equal 2 and the composer reports
            // it can skip; in that case skipToGroupEnd keeps what was emitted before.
            if (($changed & 3) != 2 || !((ComposerImpl)$this$DeleteConfirmDialog).getSkipping()) {
               bf_2.b(b_2.g("'", this.gate.title, "' will stop monitoring. Past gate decisions remain in history for reference."), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$DeleteConfirmDialog, 0, 0, 131070);
            } else {
               ((ComposerImpl)$this$DeleteConfirmDialog).skipToGroupEnd();
            }

            result = Unit.INSTANCE;
            break;
         default:
            Composer $this$IconButton = (Composer)p1;
            int changed = ((Integer)p2).intValue();
            if ((changed & 3) != 2 || !((ComposerImpl)$this$IconButton).getSkipping()) {
               v6_2.b(DeleteIcons.getDelete(), b_2.f("Cancel ", this.gate.title), null, ((t2_2)((ComposerImpl)$this$IconButton).consume(v2.a)).s, $this$IconButton, 0, 4);
            } else {
               ((ComposerImpl)$this$IconButton).skipToGroupEnd();
            }

            result = Unit.INSTANCE;
      }

      return result;
   }
}
