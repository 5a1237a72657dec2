/*
 * Exports one stored chat as a ZIP archive holding a single JSON entry. invoke loads the chat row
 * by id from the database, combines it with the message history from the owner's chat repository,
 * and serializes the result with the owner's json instance. The archive goes into the owner's
 * export directory under a name built from the chat title. A missing chat returns a failure
 * without an error log, and any thrown exception is logged and returned as a failure.
 */
package com.cylaria.data.exporter

import com.cylaria.data.db.AppDatabase
import com.cylaria.data.repository.getChatHistory
import com.cylaria.data.model.ChatHistory
import com.cylaria.util.AppLog
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * 导出单个聊天到 ZIP 文件
 */
class ExportChatAction(
    private val chatId: String,
    private val owner: ImportExportManager
) {
    suspend operator fun invoke(): Result<File> {
        return try {
            AppLog.debug("ImportExportManager", "Exporting chat: $chatId")
            val db = AppDatabase.getDatabase(owner.context)

            // 获取聊天
            val chat =
                    db.chatDao().getChatById(chatId)
                            ?: return Result.failure(Exception("Chat not found: $chatId"))

            // The history fetched for the same chatId is passed to toChat, so the exported object
            // carries both the row data and its messages.
            val exportData =
                    chat.toChat(owner.chatRepository.value.getChatHistory(chatId))

            val exportDir = ImportExportManager.exportDirectory(owner)

            // Every character outside ASCII letters and digits becomes an underscore, so "My
            // Chat!" gives "My_Chat_" and a title of two Chinese characters gives "__"; a null
            // title falls back to chatId.
            val sanitizedTitle =
                    exportData.title?.replace("[^a-zA-Z0-9]".toRegex(), "_")
                            ?: chatId
            val exportFile =
                    File(exportDir, ImportExportManager.zipFileName(owner, "chat_$sanitizedTitle"))

            // use closes the ZIP stream, which also closes the file stream, even when encoding or
            // writing throws.
            ZipOutputStream(FileOutputStream(exportFile)).use { zipOut ->
                val chatJson = owner.json.encodeToString(ChatHistory.serializer(), exportData)
                zipOut.putNextEntry(ZipEntry("${exportData.id}.json"))
                // toByteArray with no argument encodes as UTF-8.
                zipOut.write(chatJson.toByteArray())
                zipOut.closeEntry()
            }

            Result.success(exportFile)
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                    "ImportExportManager",
                    "Failed to export chat: $chatId",
                    e
            )
            Result.failure(e)
        }
    }
}
