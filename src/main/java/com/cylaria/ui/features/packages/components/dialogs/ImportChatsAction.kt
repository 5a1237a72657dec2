/*
 * Imports chats from the given Uri and drives the dialog's loading flag and status text, reporting
 * the imported count on success or the error message on failure.
 */
package com.cylaria.ui.features.packages.components.dialogs

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.exporter.ImportExportManager

internal suspend fun importChatsAction(
    importExportManager: ImportExportManager,
    uri: Uri,
    isLoading: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    context: Context,
    onImportComplete: (String) -> Unit,
) {
    // Loading is set and the old status cleared before importChats suspends.
    isLoading.value = true
    statusMessage.value = null
    val result = importExportManager.importChats(uri)
    result.fold(
        { count ->
            statusMessage.value = context.getString(R.string.import_export_imported_chats, count)
            // The callback instead gets a fixed English string; for example, a count of 3 yields
            // "3 chats imported".
            onImportComplete.invoke("$count chats imported")
        },
        { error -> statusMessage.value = context.getString(R.string.import_export_error, error.message) },
    )
    // The flag is reset after either fold branch, unless something throws before this line.
    isLoading.value = false
}
