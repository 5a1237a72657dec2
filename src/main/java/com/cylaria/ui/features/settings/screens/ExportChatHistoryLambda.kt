/*
 * Runs a chat history export and reports how it went through Compose state. The state goes to
 * EXPORTING first, and ChatHistoryExporter then runs on the IO dispatcher for the currently
 * selected format. A non-null file path gives EXPORTED and a localized success message with the
 * chat count, the format label and the path. A null path or any thrown Exception gives FAILED and
 * an error message.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.repository.ChatHistoryExporter
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.ui.features.settings.components.ExportOperationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.model.serial.ExportFormat

class ExportChatHistoryLambda(
    private val chatHistoryManager: ChatHistoryRepository,
    private val context: Context,
    private val operationState: MutableState<ExportOperationState>,
    private val selectedExportFormat: MutableState<ExportFormat>,
    private val operationMessage: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This is set before any work starts, so the UI already shows the exporting state if the
        // exporter throws straight away.
        operationState.value = ExportOperationState.EXPORTING
        try {
            // The export itself runs on the IO dispatcher and yields the written file path, or null
            val filePath = withContext(
                Dispatchers.IO,
                ChatHistoryExporter(
                    chatHistoryManager = chatHistoryManager,
                    format = selectedExportFormat.value
                )
            )

            if (filePath != null) {
                operationState.value = ExportOperationState.EXPORTED
                // The count comes from the first value the chats flow emits, read after the export
                // has finished and separately from it.
                val allChats = chatHistoryManager.chats.first()
                // ZIP is labelled as Markdown, and SEMANTIC_JSON reuses the JSON label, so two
                // formats show the same name in the message.
                val formatName = when (selectedExportFormat.value) {
                    ExportFormat.JSON -> context.getString(R.string.backup_format_json)
                    ExportFormat.ZIP -> context.getString(R.string.backup_format_markdown)
                    ExportFormat.HTML -> context.getString(R.string.backup_format_html)
                    ExportFormat.TXT -> context.getString(R.string.backup_format_txt)
                    ExportFormat.SEMANTIC_JSON -> context.getString(R.string.backup_format_json)
                }
                operationMessage.value = context.getString(
                    R.string.backup_chat_export_result_success,
                    allChats.size,
                    formatName,
                    filePath
                )
            } else {
                operationState.value = ExportOperationState.FAILED
                operationMessage.value =
                    context.getString(R.string.backup_export_failed_create_file)
            }
        } catch (e: Exception) {
            // The try block also covers reading chats and building the message, so a failure there
            // turns an already EXPORTED state into FAILED.
            e.printStackTrace()
            operationState.value = ExportOperationState.FAILED
            // When the exception has no localized message, its toString is shown instead, so the
            // reason text is never null.
            operationMessage.value = context.getString(
                R.string.backup_export_failed_with_reason,
                e.localizedMessage ?: e.toString()
            )
        }
    }
}
