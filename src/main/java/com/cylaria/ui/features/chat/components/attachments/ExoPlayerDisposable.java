/*
 * Ties an ExoPlayer to a Compose disposable effect so that leaving the composition stops playback,
 * clears the queued media items and releases the player, in that order. Class ids 0 and 1 swallow
 * any exception silently. Id 2 logs it under the "ThemeSettings" tag. Any other id checks for a
 * null player and logs under the "CylariaTheme" tag.
 */
package com.cylaria.ui.features.chat.components.attachments;

import androidx.compose.runtime.DisposableEffectResult;

import androidx.media3.common.BasePlayer;
import androidx.media3.exoplayer.ExoPlayer;

import com.cylaria.util.AppLog;

public final class ExoPlayerDisposable implements DisposableEffectResult {
   // selects which dispose body this instance runs
   public final int $r8$classId;
   public final ExoPlayer player;


   public ExoPlayerDisposable(final ExoPlayer player, final int $r8$classId) {
      this.$r8$classId = $r8$classId;
      this.player = player;
   }

   @Override
   public final void dispose() {
      switch(this.$r8$classId) {
      case 0: {
         ExoPlayer player = this.player;

         try {
            // All three steps share one try block, so an exception in stop or clearMediaItems
            // skips release. A player that is not a BasePlayer throws ClassCastException at the
            // cast, and the catch absorbs that too.
            player.stop();
            ((BasePlayer)player).clearMediaItems();
            player.release();
         } catch (Exception e) {
            // release failures are ignored here
         }

         return;
      }
      case 1: {
         ExoPlayer player = this.player;

         try {
            player.stop();
            ((BasePlayer)player).clearMediaItems();
            player.release();
         } catch (Exception e) {
            // release failures are ignored here
         }

         return;
      }
      case 2: {
         ExoPlayer player = this.player;

         try {
            player.stop();
            ((BasePlayer)player).clearMediaItems();
            player.release();
         } catch (Exception e) {
            AppLog.INSTANCE.errorWithThrowable("ThemeSettings", "ExoPlayer release error", e);
         }

         return;
      }
      default: {
         ExoPlayer player = this.player;

         try {
            // Only this branch tolerates a null player; when the player is null, dispose does
            // nothing.
            if (player != null) {
               player.stop();
            }

            if (player != null) {
               ((BasePlayer)player).clearMediaItems();
            }

            if (player != null) {
               player.release();
            }
         } catch (Exception e) {
            AppLog.INSTANCE.errorWithThrowable("CylariaTheme", "ExoPlayerreleaseerror", e);
         }

         return;
      }
      }
   }
}
