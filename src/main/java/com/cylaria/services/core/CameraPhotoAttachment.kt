/*
 * Turns a camera capture URI into a JPEG chat attachment. It copies the image to a temp file on
 * the IO dispatcher, then adds an entry to the delegate's attachment list unless one with the same
 * path is already there. The outcome is reported as a localized message on the delegate's message
 * flow, and any Exception thrown along the way is caught and reported the same way.
 */
package com.cylaria.services.core

import android.net.Uri
import com.cylaria.R
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CameraPhotoAttachment(private val delegate: AttachmentDelegate, private val uri: Uri) {
    suspend operator fun invoke() {
        try {
            // The millisecond timestamp keeps names distinct across captures; the same name goes
            // to the file creator and becomes the attachment's displayed filename.
            val fileName = "camera_${System.currentTimeMillis()}.jpg"

            // A null result means creation failed and is handled in the else branch.
            val tempFile =
                    withContext(Dispatchers.IO) {
                        TempImageFileCreator(fileName, delegate, uri).create()
                    }

            if (tempFile != null) {
                AppLog.debug("AttachmentDelegate", "Successfully created temp file from camera URI: ${tempFile.absolutePath}")

                // The absolute path doubles as the attachment id, which is what the duplicate
                // check compares; content stays empty and size comes from the file on disk.
                val attachmentInfo =
                        ChatAttachment(
                                id = tempFile.absolutePath,
                                filename = fileName,
                                mimeType = "image/jpeg",
                                content = "",
                                size = tempFile.length()
                        )

                val currentList = delegate.attachments.value
                val alreadyExists = currentList.any { it.id == tempFile.absolutePath }

                // A duplicate path is skipped, yet the success message below is still emitted.
                if (!alreadyExists) {
                    delegate.attachments.value = currentList + attachmentInfo
                }

                delegate.messages.emit(delegate.context.getString(R.string.attachment_photo_added, fileName))
            } else {
                AppLog.error("AttachmentDelegate", "Failed to create temp file from camera URI")
                delegate.messages.emit(delegate.context.getString(R.string.attachment_photo_process_failed))
            }
        } catch (e: Exception) {
            // When e.message is null, an empty string fills the format argument.
            delegate.messages.emit(delegate.context.getString(R.string.attachment_photo_add_failed, e.message ?: ""))
            AppLog.errorWithThrowable("AttachmentDelegate", "Error adding photo attachment", e)
        }
    }
}
