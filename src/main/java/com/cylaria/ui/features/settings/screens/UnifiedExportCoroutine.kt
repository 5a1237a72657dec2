/*
 * Runs a backup export of the categories chosen by six boolean flags and publishes the result as a
 * status message. The flags are read on the calling thread first. BackupExportTask is then built
 * and invoked on the IO dispatcher, and its returned text becomes the status. A thrown exception
 * instead yields an error status and a log entry, and isExporting is cleared in every case.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UnifiedExportCoroutine(
    private val context: Context,
    private val exportChatHistory: MutableState<Boolean>,
    private val exportBotSessions: MutableState<Boolean>,
    private val exportSubagentSessions: MutableState<Boolean>,
    private val exportMcpServers: MutableState<Boolean>,
    private val exportSkills: MutableState<Boolean>,
    private val exportMemory: MutableState<Boolean>,
    private val statusMessage: MutableState<String?>,
    private val statusIsError: MutableState<Boolean>,
    private val isExporting: MutableState<Boolean>
) {
    internal suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Reading every flag up front gives the task a fixed snapshot, so toggles changed
            // during the export do not affect it.
            val chatHistory = exportChatHistory.value
            val botSessions = exportBotSessions.value
            val subagent = exportSubagentSessions.value
            val mcp = exportMcpServers.value
            val skills = exportSkills.value
            val memory = exportMemory.value
            statusMessage.value =
                withContext(Dispatchers.IO) {
                    BackupExportTask(
                        chatHistory,
                        botSessions,
                        subagent,
                        mcp,
                        skills,
                        memory,
                        context
                    )()
                }
            statusIsError.value = false
        } catch (e: Exception) {
            // e.message may be null, in which case the text reads "Export failed: null".
            statusMessage.value = "Export failed: ${e.message}"
            statusIsError.value = true
            AppLog.errorWithThrowable("UnifiedExportImport", "Export failed", e)
        } finally {
            // The finally block clears the flag whether the export returned or threw.
            isExporting.value = false
        }
    }

}
