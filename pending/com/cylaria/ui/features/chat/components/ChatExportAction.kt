/*
 * Starts an export when called with a name and a destination Uri, after resetting the shared
 * Compose states that the progress UI reads. The caller supplies those states, a coroutine scope
 * and a mode, and the same state objects are passed to the launched block, which then updates
 * progress, status, result, error and the finished and cancelled flags. Mode 0 picks one export
 * block and its starting message, and any other mode picks the chat export block with a different
 * message.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import callbacks.BinaryFunction
import com.cylaria.R
import com.cylaria.ui.features.chat.screens.ChatExportSuspendLambda
import com.cylaria.ui.features.chat.screens.setExportFlag
import kotlinx.coroutines.launch

class ChatExportAction(
    val context: Context,
    val scope: kotlinx.coroutines.CoroutineScope,
    val isExporting: androidx.compose.runtime.MutableState<Boolean>,
    val showProgress: androidx.compose.runtime.MutableState<Boolean>,
    val progress: androidx.compose.runtime.MutableState<Float>,
    val statusText: androidx.compose.runtime.MutableState<String>,
    val exportResult: androidx.compose.runtime.MutableState<ExportResult?>,
    val exportOptions: androidx.compose.runtime.MutableState<ChatExportOptions?>,
    val exportError: androidx.compose.runtime.MutableState<String?>,
    val exportFinished: androidx.compose.runtime.MutableState<Boolean>,
    val exportCancelled: androidx.compose.runtime.MutableState<Boolean>,
    val mode: Int
) : BinaryFunction {
    /**
     * p1 must be the name String and p2 the destination Uri, or the casts throw ClassCastException
     * before any state changes.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        p1 as String
        p2 as Uri
        // Both branches reset in the same order (isExporting cleared, progress shown, progress
        // zeroed, status text set) and launch only afterwards, so the block starts from a fresh
        // zero state.
        when (mode) {
            0 -> {
                isExporting.value = false
                setFlag(showProgress, true)
                progress.value = 0f
                statusText.value = context.getString(R.string.chat_starting_export)
                scope.launch(
                    block = ExportAppSuspendLambda(
                        context = context,
                        appName = p1,
                        destUri = p2,
                        exportResult = exportResult,
                        progress = progress,
                        statusText = statusText,
                        showProgress = showProgress,
                        exportOptions = exportOptions,
                        exportError = exportError,
                        exportFinished = exportFinished,
                        exportCancelled = exportCancelled,
                        continuation = null
                    )
                )
            }
            else -> {
                isExporting.value = false
                setExportFlag(showProgress, true)
                progress.value = 0f
                statusText.value = context.getString(R.string.export_starting)
                scope.launch(
                    block = ChatExportSuspendLambda(
                        context = context,
                        appName = p1,
                        destUri = p2,
                        exportResult = exportResult,
                        progress = progress,
                        statusText = statusText,
                        showProgress = showProgress,
                        exportOptions = exportOptions,
                        exportError = exportError,
                        exportFinished = exportFinished,
                        exportCancelled = exportCancelled,
                        continuation = null
                    )
                )
            }
        }
        // Returns as soon as the coroutine is launched, so the outcome reaches the caller only
        // through the shared states.
        return Unit
    }
}
