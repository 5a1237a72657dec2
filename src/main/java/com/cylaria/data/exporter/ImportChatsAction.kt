/*
 * Imports chats from a content URI in the CYLARIA format and reports how many were added. invoke
 * builds an ImportChatsOperation around the owner's chat repository and runs it on the IO
 * dispatcher. It returns newCount from the operation's result. Any exception is logged and
 * returned as a failure.
 */
package com.cylaria.data.exporter

import android.net.Uri
import app.model.serial.ImportFormat
import com.cylaria.data.repository.ImportChatsOperation
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 以 Operit 格式导入聊天
 */
class ImportChatsAction(
    private val uri: Uri,
    private val owner: ImportExportManager
) {
    suspend operator fun invoke(): Result<Int> {
        return try {
            AppLog.debug("ImportExportManager", "Importing chats from: $uri")

            // Get ChatRepository instance
            val chatRepository = owner.chatRepository.value

            // Use ImportChatsOperation to import on the IO dispatcher
            val importOperation = ImportChatsOperation(chatRepository, uri)
            // withContext suspends the caller until the import finishes, and keeps the blocking
            // reads off the caller's dispatcher.
            val result = withContext(Dispatchers.IO) { importOperation(ImportFormat.CYLARIA) }

            AppLog.debug("ImportExportManager", "Imported ${result.newCount} chats")
            // Only newCount is surfaced. It is logged and returned as the Int result.
            Result.success(result.newCount)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ImportExportManager", "Failed to import chats", e)
            Result.failure(e)
        }
    }
}
