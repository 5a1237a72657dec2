/*
 * Exports chats and drives the dialog's loading flag and status text, showing the exported file's
 * path on success or the error message on failure.
 */
package com.cylaria.ui.features.packages.components.dialogs

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.exporter.ImportExportManager

internal suspend fun exportChatsAction(
    importExportManager: ImportExportManager,
    isLoading: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    context: Context,
    onExportComplete: (String) -> Unit,
) {
    // Loading is raised and the stale status cleared before the suspending export, so the dialog
    // reflects the running state at once.
    isLoading.value = true
    statusMessage.value = null
    val result = importExportManager.exportChats()
    result.fold(
        { file ->
            statusMessage.value = context.getString(R.string.import_export_exported_to, file.absolutePath)
            // The caller gets the absolute path, the same one written into the status message.
            onExportComplete.invoke(file.absolutePath)
        },
        { error -> statusMessage.value = context.getString(R.string.import_export_error, error.message) },
    )
    // The flag is reset after either outcome, but only if nothing thrown escapes the call or the
    // fold first.
    isLoading.value = false
}
