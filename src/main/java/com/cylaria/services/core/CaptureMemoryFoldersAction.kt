/*
 * Builds one XML chat attachment from the given memory folders, appends it to the delegate's
 * attachments state and emits a message describing the result. An empty folder list only emits a
 * notice, and any exception emits a failure message and is logged.
 */
package com.cylaria.services.core

import com.cylaria.R
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.util.AppLog

/**
 * Capture memory folders into attachments.
 */
internal class CaptureMemoryFoldersAction(
    private val folderPaths: List<String>,
    private val attachmentDelegate: AttachmentDelegate
) {
    suspend operator fun invoke() {
        try {
            if (folderPaths.isEmpty()) {
                attachmentDelegate.messages.emit(
                    attachmentDelegate.context.getString(R.string.attachment_no_memory_folder)
                )
                return
            }
            val attachmentId = "memory_context_${System.currentTimeMillis()}"
            val content = attachmentDelegate.buildMemoryContext(folderPaths)
            val attachment = ChatAttachment(
                id = attachmentId,
                filename = "memory_context.xml",
                mimeType = "application/xml",
                content = content,
                size = content.length.toLong()
            )
            // Assigns a new list holding the old items plus this one, so observers of the state
            // receive an update.
            attachmentDelegate.attachments.value = attachmentDelegate.attachments.value + attachment
            // A single folder is named in the message; three folders, for example, report the
            // count 3 instead.
            val message = if (folderPaths.size == 1) {
                attachmentDelegate.context.getString(R.string.attachment_memory_folder_added, folderPaths[0])
            } else {
                attachmentDelegate.context.getString(R.string.attachment_memory_folders_added, folderPaths.size)
            }
            attachmentDelegate.messages.emit(message)
        } catch (e: Exception) {
            // A null exception message fills the placeholder with an empty string.
            attachmentDelegate.messages.emit(
                attachmentDelegate.context.getString(
                    R.string.attachment_memory_folder_failed,
                    e.message ?: ""
                )
            )
            AppLog.errorWithThrowable("AttachmentDelegate", "Error capturing memory folders", e)
        }
    }
}
