/*
 * Imports skills from a picked URI with isLoading raised. It reports the imported count through a
 * localized status string and the callback, or shows the error text when the result fails.
 */
package com.cylaria.ui.features.packages.components.dialogs

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.exporter.ImportExportManager
import com.cylaria.data.exporter.importSkills

/**
 * Action for importing skills from the given URI.
 */
suspend fun importSkillsAction(
    importExportManager: ImportExportManager,
    uri: Uri,
    isLoading: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    context: Context,
    onImportComplete: (String) -> Unit
) {
    isLoading.value = true
    statusMessage.value = null
    // importSkills is an extension function imported from the exporter package, not a member of
    // ImportExportManager.
    importExportManager.importSkills(uri).onSuccess { count ->
        statusMessage.value = context.getString(R.string.import_export_imported_skills, count)
        // Unlike statusMessage, this text is fixed English; a count of 5 gives "5 skills
        // imported".
        onImportComplete("$count skills imported")
    }.onFailure { error ->
        statusMessage.value = context.getString(R.string.import_export_error, error.message)
    }
    isLoading.value = false
}
