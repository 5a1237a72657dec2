package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.cylaria.R
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a snackbar with the path the file was exported to.
 * @property snackbarHostState The shared SnackbarHostState.
 * @property context           Context for getString.
 * @property path              File system path of the exported file.
 */
class ShowExportedSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val path: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // showSnackbar suspends until the snackbar is dismissed, so this action does not return
        // while the message is on screen.
        val message = context.getString(R.string.import_export_exported_to, path)
        snackbarHostState.showSnackbar(message)
    }
}
