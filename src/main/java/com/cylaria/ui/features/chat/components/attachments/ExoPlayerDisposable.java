package com.cylaria.ui.features.chat.components.attachments;

import androidx.compose.runtime.DisposableEffectResult;

import r8.b0_2;
import r8.p_2;

import com.cylaria.util.AppLog;

/**
 * Disposes the player when the effect ends. The class id only decides null handling and logging.
 */
public final class ExoPlayerDisposable implements DisposableEffectResult {
   // selects which dispose body this instance runs
   public final int $r8$classId;
   public final p_2 player;


   public ExoPlayerDisposable(final p_2 player, final int $r8$classId) {
      this.$r8$classId = $r8$classId;
      this.player = player;
   }

   @Override
   public final void dispose() {
      switch(this.$r8$classId) {
      case 0: {
         p_2 player = this.player;

         // The three calls run in order, and if one throws, the later ones are skipped. A null
         // player throws inside the try and is caught the same way.
         try {
            ((b0_2)player).K2();
            ((b9.e_2)player).F1();
            ((b0_2)player).w2();
         } catch (Exception e) {
            // release failures are ignored here
         }

         return;
      }
      case 1: {
         p_2 player = this.player;

         try {
            ((b0_2)player).K2();
            ((b9.e_2)player).F1();
            ((b0_2)player).w2();
         } catch (Exception e) {
            // release failures are ignored here
         }

         return;
      }
      case 2: {
         p_2 player = this.player;

         try {
            ((b0_2)player).K2();
            ((b9.e_2)player).F1();
            ((b0_2)player).w2();
         } catch (Exception e) {
            // Only id 2 and the default branch log a failure. Ids 0 and 1 drop it silently.
            AppLog.errorWithThrowable("ThemeSettings", "ExoPlayer release error", e);
         }

         return;
      }
      default: {
         p_2 player = this.player;

         try {
            // Only this branch checks for null, so a null player is a quiet no-op here.
            if (player != null) {
               ((b0_2)player).K2();
            }

            if (player != null) {
               ((b9.e_2)player).F1();
            }

            if (player != null) {
               ((b0_2)player).w2();
            }
         } catch (Exception e) {
            AppLog.errorWithThrowable("CylariaTheme", "ExoPlayerreleaseerror", e);
         }

         return;
      }
      }
   }
}
