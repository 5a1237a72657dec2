/*
 * Wraps the chat repository's JSON export in a Result. A returned path becomes a File, while a
 * null path or any thrown Exception becomes a failure, and each outcome is logged.
 */
package com.cylaria.data.exporter

import com.cylaria.util.AppLog
import app.model.serial.ExportFormat
import com.cylaria.data.repository.exportChat
import java.io.File

/** Exports all chats to one JSON file. */
internal class ExportChatsLambda(
    private val manager: ImportExportManager,
) {
    suspend operator fun invoke(): Result<File> =
        try {
            AppLog.debug("ImportExportManager", "Starting export of all chats")

            val exportPath = manager.chatRepository.value.exportChat(ExportFormat.JSON)

            // A null path stands for both an empty chat list and a failed export, and the two
            // cases are not told apart here.
            if (exportPath == null) {
                Result.failure(Exception("No chats to export or export failed"))
            } else {
                val resultFile = File(exportPath)
                AppLog.debug("ImportExportManager", "Exported chats to ${resultFile.absolutePath}")
                Result.success(resultFile)
            }
        } catch (
            e: Exception,
        ) {
            AppLog.errorWithThrowable("ImportExportManager", "Failed to export chats", e)
            Result.failure(e)
        }
}
