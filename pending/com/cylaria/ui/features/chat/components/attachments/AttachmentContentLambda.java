/*
 * Wraps an attachment and a qi.a_2 value so that a caller holding only an n can render
 * AttachmentPreviews.ShowAttachmentPreview later by calling invoke. Both class id branches make
 * the same call with the same stored fields, so the id passed to the constructor does not change
 * what is drawn.
 */
package com.cylaria.ui.features.chat.components.attachments;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import callbacks.n;

public final class AttachmentContentLambda implements n {
   // selects which lambda body this instance runs
   public final int $r8$classId;
   public final ChatAttachment attachment;
   public final qi.a_2 onAction;


   public AttachmentContentLambda(final ChatAttachment attachment, final qi.a_2 onAction, final int n, final int $r8$classId) {
      this.$r8$classId = $r8$classId;
      this.attachment = attachment;
      this.onAction = onAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.$r8$classId) {
      case 0: {
         Composer composer = (Composer)composerArg;
         // The value given to d_2.T is the fixed 391, so the flags handed to the preview never
         // come from changedArg or from any stored field.
         int changed = androidx.compose.runtime.d_2.T(391);
         AttachmentPreviews.ShowAttachmentPreview(this.attachment, this.onAction, composer, changed);
         return Unit.INSTANCE;
      }
      default: {
         Composer composer = (Composer)composerArg;
         int changed = androidx.compose.runtime.d_2.T(391);
         AttachmentPreviews.ShowAttachmentPreview(this.attachment, this.onAction, composer, changed);
         return Unit.INSTANCE;
      }
      }
   }
}
