/*
 * Loads every chat with its messages and writes them to one timestamped file in the chat backup
 * directory. It returns the file's absolute path, or null on any failure. JSON and SEMANTIC_JSON
 * write the same pretty JSON list. ZIP holds one Markdown file per chat, and HTML and TXT pass the
 * whole list to their exporters. ChatHistoryExporter wraps the call as a suspend function of a
 * CoroutineScope, so it can be passed to withContext.
 */
package com.cylaria.data.repository

import app.model.serial.ExportFormat
import app.support.BackupDirectories
import com.cylaria.data.exporter.HtmlExporter
import com.cylaria.data.exporter.MarkdownExporter
import com.cylaria.data.exporter.TextExporter
import com.cylaria.data.model.ChatHistory
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.text.SimpleDateFormat
import java.util.Date

suspend fun ChatRepository.exportChat(format: ExportFormat): String? {
    return try {
        // Uses the current snapshot of chats, each with its messages filled in by loadChat.
        // Read from Room: the chats StateFlow shows an empty list until its first collector starts.
        val chats = chatDao.getAllChats().first().map { it.toChatHistory() }.map { chat ->
            chat.copy(messages = getChatHistory(chat.id))
        }

        // The result of mkdirs is ignored; if the directory is missing, the write below throws and
        // the method returns null.
        val exportDir = BackupDirectories.getChatBackupDir().apply { mkdirs() }
        // The timestamp only goes down to seconds, so two exports of the same format within one
        // second share a file name and the later one overwrites the earlier.
        val timestamp =
            SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", java.util.Locale.getDefault()).format(Date())

        val filePath = when (format) {
            ExportFormat.JSON -> {
                val file = java.io.File(exportDir, "chat_backup_$timestamp.json")
                val json = Json {
                    prettyPrint = true
                    encodeDefaults = true
                }
                // ListSerializer wraps the ChatHistory serializer, so the whole list is encoded as
                // a single JSON array.
                val content = json.encodeToString(ListSerializer(ChatHistory.serializer()), chats)
                file.writeText(content)
                file.absolutePath
            }

            ExportFormat.ZIP -> {
                val file = java.io.File(exportDir, "chat_backup_$timestamp.zip")
                val outputStream = java.io.FileOutputStream(file)
                val zos = java.util.zip.ZipOutputStream(java.io.BufferedOutputStream(outputStream))
                // use closes the zip stream even if a chat fails partway through. Closing it
                // finishes the archive and also closes the buffered and file streams beneath it.
                zos.use { stream ->
                    val usedNames = mutableSetOf<String>()

                    chats.forEach { chat ->
                        val content = MarkdownExporter.toMarkdown(context, chat)

                        // Characters listed in the regex become underscores, then the title is cut
                        // to 50 characters and trimmed. An empty or all-blank title gives the name
                        // .md.
                        val baseName = chat.title
                            .replace("[\\\\/:*?\"<>|]".toRegex(), "_")
                            .take(50)
                            .trim()

                        var fileName = "$baseName.md"
                        var counter = 1
                        // Repeated names get a counter. For example, three chats titled Notes
                        // become Notes.md, Notes (1).md and Notes (2).md.
                        while (usedNames.contains(fileName)) {
                            fileName = "${baseName} (${counter}).md"
                            counter++
                        }
                        usedNames.add(fileName)

                        val entry = java.util.zip.ZipEntry(fileName)
                        stream.putNextEntry(entry)
                        // Content is written as UTF-8 bytes, and each entry is closed before the
                        // next one is opened.
                        stream.write(content.toByteArray(Charsets.UTF_8))
                        stream.closeEntry()
                    }
                }
                file.absolutePath
            }

            ExportFormat.HTML -> {
                val file = java.io.File(exportDir, "chat_backup_$timestamp.html")
                val content = HtmlExporter.toHtml(context, chats)
                file.writeText(content)
                file.absolutePath
            }

            ExportFormat.TXT -> {
                val file = java.io.File(exportDir, "chat_backup_$timestamp.txt")
                val content = TextExporter.toPlainText(context, chats)
                file.writeText(content)
                file.absolutePath
            }

            // Produces the same content and the same .json file name as the JSON branch.
            ExportFormat.SEMANTIC_JSON -> {
                val file = java.io.File(exportDir, "chat_backup_$timestamp.json")
                val json = Json {
                    prettyPrint = true
                    encodeDefaults = true
                }
                val content = json.encodeToString(ListSerializer(ChatHistory.serializer()), chats)
                file.writeText(content)
                file.absolutePath
            }
        }
        filePath
    } catch (e: Exception) {
        // Any exception from reading, encoding or writing is logged and becomes null; a partly
        // written file is not removed.
        AppLog.errorWithThrowable("ChatHistoryManager", "exportchatfailed", e)
        null
    }
}

/**
 * The chat history export as a coroutine block (for withContext): writes every chat in [format]
 * through [exportChat] and yields the written file's path, or null.
 */
class ChatHistoryExporter(
    private val chatHistoryManager: ChatHistoryRepository,
    private val format: ExportFormat
) : suspend (kotlinx.coroutines.CoroutineScope) -> String? {
    /**
     * The scope argument is ignored; the result comes from exportChat on the held repository with
     * the stored format.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): String? = chatHistoryManager.exportChat(format)

    /**
     * Both helpers set the same two flags that the JSON branches set inline, and applyFlagsB
     * simply forwards to applyFlagsA.
     */
    companion object {
        /** The JSON of the chat export (pretty, with defaults), as the two exports above set it. */
        fun applyFlagsA(builder: kotlinx.serialization.json.JsonBuilder) {
            builder.prettyPrint = true
            builder.encodeDefaults = true
        }

        fun applyFlagsB(builder: kotlinx.serialization.json.JsonBuilder) = applyFlagsA(builder)
    }
}
