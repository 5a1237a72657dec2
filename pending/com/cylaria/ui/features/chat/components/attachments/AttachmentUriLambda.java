/*
 * Holds a Uri and a modifier so that a Compose call site can render a media preview later through
 * invoke. Class id 0 goes to AttachmentPreviews.MediaPlayerPreview, and any other id goes to
 * MediaPlayerPreviewAlt. Both paths pass the same stored Uri and modifier.
 */
package com.cylaria.ui.features.chat.components.attachments;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.r_2;

import kotlin.Unit;

import callbacks.n;

public final class AttachmentUriLambda implements n {
   // selects which lambda body this instance runs
   public final int $r8$classId;
   public final Uri uri;
   public final r_2 modifier;


   public AttachmentUriLambda(final Uri uri, final r_2 modifier, final int n, final int $r8$classId) {
      this.$r8$classId = $r8$classId;
      this.uri = uri;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.$r8$classId) {
      case 0: {
         Composer composer = (Composer)composerArg;
         // Both branches pass the constant 433 to d_2.T, so the class id alone decides which of
         // the two previews runs.
         int changed = androidx.compose.runtime.d_2.T(433);
         AttachmentPreviews.MediaPlayerPreview(this.uri, this.modifier, composer, changed);
         return Unit.INSTANCE;
      }
      default: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.d_2.T(433);
         AttachmentPreviews.MediaPlayerPreviewAlt(this.uri, this.modifier, composer, changed);
         return Unit.INSTANCE;
      }
      }
   }
}
