package com.cylaria.services.core

import android.content.Context
import com.cylaria.R
import com.cylaria.ui.features.chat.components.MemoryFolderLoaderHelpers
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The attachments of the next message and the notices about them; [attachments] is the list the
 * composer shows and the send takes.
 */
class AttachmentDelegate(val context: Context, val attachments: MutableStateFlow<List<ChatAttachment>>) {
    /** Notices for the user (attached, nothing to attach, failed). */
    val messages = MutableSharedFlow<String>(extraBufferCapacity = 16)

    suspend fun captureMemoryFolders(folderPaths: List<String>) = CaptureMemoryFoldersAction(folderPaths, this)()

    /**
     * The memories of [folderPaths] as one document: one folder element per path, one memory
     * element per memory; the uncategorized label stands for the memories without a folder.
     */
    suspend fun buildMemoryContext(folderPaths: List<String>): String {
        val repository = MemoryFolderLoaderHelpers.repository(context)
        val uncategorized = context.getString(R.string.memory_uncategorized)
        return buildString {
            append("<memory_context>\n")
            for (path in folderPaths) {
                append("<folder path=\"").append(path).append("\">\n")
                val memories = repository.getMemoriesByFolderDirectly(if (path == uncategorized) null else path)
                for (memory in memories) {
                    append("<memory title=\"").append(memory.title).append("\">")
                        .append(memory.content).append("</memory>\n")
                }
                append("</folder>\n")
            }
            append("</memory_context>")
        }
    }

    /** Attaches the file at [filePath] to the next message, once. */
    suspend fun processFile(filePath: String) {
        val file = java.io.File(filePath)
        if (attachments.value.any { it.id == file.absolutePath }) return
        val type = java.net.URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        attachments.value = attachments.value + ChatAttachment(file.absolutePath, file.name, type, file.length(), "")
    }

    /** The attachment list as the chat screen's callbacks name it. */
    val attachmentsFlow: MutableStateFlow<List<ChatAttachment>> get() = attachments
}
