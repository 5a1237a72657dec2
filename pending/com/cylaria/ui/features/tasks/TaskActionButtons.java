/*
 * Provides four composable bodies tied to one bot, chosen by kind: 0 gives the delete-confirmation
 * text naming the bot, 1 an edit icon, 2 a delete icon, and any other value a play icon labelled
 * 'Trigger'. The edit and play icons are vector images built on first use and kept in static
 * fields of EditIcons and PlayArrowIcons, so later calls reuse the same instance. Each branch
 * labels its content with the bot's name and returns Unit.
 */
package com.cylaria.ui.features.tasks;

import app.agent.plan.StepBuilder;
import app.core2.DeleteIcons;
import app.core2.EditIcons;
import app.core2.PlayArrowIcons;
import androidx.compose.material3.bf_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import ai.onnxruntime.b_2;
import callbacks.BinaryFunction;
import com.cylaria.api.chat.brain.BrainHelpers;
import com.cylaria.core.bots.Bot;
import drawing.ArcDrawing;
import graphics.Color2;
import graphics.SolidBrush;
import kotlin.Unit;
import timing.TimingLog;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.VectorDefaults;

public final class TaskActionButtons implements BinaryFunction {
   /**
    * Fixed at construction; every value other than 0, 1 or 2 falls to the play-icon branch.
    */
   public final int kind;
   public final Bot bot;

   public TaskActionButtons(Bot bot, int kind) {
      this.kind = kind;
      this.bot = bot;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Bot bot = this.bot;
      switch (kind) {
         case 0: {
            Composer $this$DeleteConfirmDialog = (Composer) p1;
            int $changed = ((Integer) p2).intValue();
            // As in the other branches, the content is emitted unless the mask's low two bits
            // equal 2 and the composer may skip, in which case skipToGroupEnd keeps the prior
            // output.
            if (($changed & 3) != 2 || !((ComposerImpl) $this$DeleteConfirmDialog).getSkipping()) {
               bf_2.b(b_2.g("'", bot.name, "' will be removed and any pending scheduled/webhook triggers will be cancelled. Past runs remain for reference."), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $this$DeleteConfirmDialog, 0, 0, 131070);
            } else {
               ((ComposerImpl) $this$DeleteConfirmDialog).skipToGroupEnd();
            }

            return unit;
         }
         case 1: {
            Composer $this$IconButton = (Composer) p1;
            int $changed = ((Integer) p2).intValue();
            if (($changed & 3) != 2 || !((ComposerImpl) $this$IconButton).getSkipping()) {
               // Build the outlined edit icon once and cache it
               ImageVector edit = EditIcons.edit;
               // Only a call that finds the cache empty builds the path; after that EditIcons.edit
               // is reused, so edits to the path below take effect only while the field is still
               // null.
               if (edit == null) {
                  ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Edit", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                  int fillType = VectorDefaults.defaultFillType;
                  SolidBrush fill = new SolidBrush(Color2.black);
                  // The shape's coordinates are split across TimingLog.newPath, the builder calls
                  // and TimingLog.finishPath, so changing the outline means changing values in all
                  // three places.
                  StepBuilder path = TimingLog.newPath(14.06F, 9.02F, 0.92F, 0.92F);
                  path.lineTo(5.92F, 19.0F);
                  path.lineTo(5.0F, 19.0F);
                  path.verticalLineToRelative(-0.92F);
                  path.lineToRelative(9.06F, -9.06F);
                  path.moveTo(17.66F, 3.0F);
                  path.curveToRelative(-0.25F, 0.0F, -0.51F, 0.1F, -0.7F, 0.29F);
                  path.lineToRelative(-1.83F, 1.83F);
                  path.lineToRelative(3.75F, 3.75F);
                  path.lineToRelative(1.83F, -1.83F);
                  path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                  path.lineToRelative(-2.34F, -2.34F);
                  path.curveToRelative(-0.2F, -0.2F, -0.45F, -0.29F, -0.71F, -0.29F);
                  ArcDrawing.nextSubpath(path, 14.06F, 6.19F, 3.0F, 17.25F);
                  path.lineTo(3.0F, 21.0F);
                  path.horizontalLineToRelative(3.75F);
                  TimingLog.finishPath(path, 17.81F, 9.94F, -3.75F, -3.75F);
                  // The path nodes go into the builder with a solid black brush, and build()
                  // produces the image that is then cached.
                  ImageVectorBuilder.addPath(builder, path.nodes, fill);
                  edit = builder.build();
                  EditIcons.edit = edit;
               }
               // The content description is 'Edit ' followed by the bot's name, and the tint is
               // field s of the t2_2 value consumed from v2.a.
               v6_2.b(edit, b_2.f("Edit ", bot.name), null, ((t2_2) ((ComposerImpl) $this$IconButton).consume(v2.a)).s, $this$IconButton, 0, 4);
            } else {
               ((ComposerImpl) $this$IconButton).skipToGroupEnd();
            }

            return unit;
         }
         case 2: {
            Composer $this$IconButton = (Composer) p1;
            int $changed = ((Integer) p2).intValue();
            if (($changed & 3) != 2 || !((ComposerImpl) $this$IconButton).getSkipping()) {
               // Uses the shared icon from DeleteIcons, labelled 'Delete ' plus the bot's name,
               // with the same tint field s as the edit button.
               v6_2.b(DeleteIcons.getDelete(), b_2.f("Delete ", bot.name), null, ((t2_2) ((ComposerImpl) $this$IconButton).consume(v2.a)).s, $this$IconButton, 0, 4);
            } else {
               ((ComposerImpl) $this$IconButton).skipToGroupEnd();
            }

            return unit;
         }
         default: {
            Composer $this$IconButton = (Composer) p1;
            int $changed = ((Integer) p2).intValue();
            if (($changed & 3) != 2 || !((ComposerImpl) $this$IconButton).getSkipping()) {
               // Build the outlined play icon once and cache it
               ImageVector playArrow = PlayArrowIcons.playArrow;
               // This uses the same lazy cache as the edit icon, stored in
               // PlayArrowIcons.playArrow, and its coordinates are split across
               // BrainHelpers.newPath, the builder calls and BrainHelpers.finishPath.
               if (playArrow == null) {
                  ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.PlayArrow", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                  int fillType = VectorDefaults.defaultFillType;
                  SolidBrush fill = new SolidBrush(Color2.black);
                  StepBuilder path = BrainHelpers.newPath(10.0F, 8.64F, 15.27F, 12.0F);
                  path.lineTo(10.0F, 15.36F);
                  path.verticalLineTo(8.64F);
                  path.moveTo(8.0F, 5.0F);
                  path.verticalLineToRelative(14.0F);
                  BrainHelpers.finishPath(path, 11.0F, -7.0F, 8.0F, 5.0F);
                  ImageVectorBuilder.addPath(builder, path.nodes, fill);
                  playArrow = builder.build();
                  PlayArrowIcons.playArrow = playArrow;
               }
               // Unlike the edit and delete buttons, this one takes field a of the consumed t2_2
               // value as its tint, rather than field s.
               v6_2.b(playArrow, b_2.f("Trigger ", bot.name), null, ((t2_2) ((ComposerImpl) $this$IconButton).consume(v2.a)).a, $this$IconButton, 0, 4);
            } else {
               ((ComposerImpl) $this$IconButton).skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
