/*
 * Deletes the selected workspace directories from disk, reports in a toast how many were removed,
 * and drops those paths from the observable list. Any exception instead logs the error and shows a
 * failure toast.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.util.AppLog
import java.io.File

internal class DeleteUnboundWorkspacesAction(
    private val selectedWorkspacePaths: Set<String>,
    private val context: Context,
    private val unboundWorkspaces: MutableState<List<PreferenceItem>>
) {
    suspend operator fun invoke() {
        try {
            var deletedCount = 0
            for (path in selectedWorkspacePaths) {
                val file = File(path)
                // Missing paths are skipped, and the count rises only when deleteRecursively returns true.
                if (file.exists() && file.deleteRecursively()) {
                    deletedCount++
                }
            }

            Toast.makeText(
                context,
                context.getString(R.string.deleted_unbound_workspaces, deletedCount),
                Toast.LENGTH_SHORT
            ).show()

            // Remove the selected workspaces from the list
            val selectedPaths = selectedWorkspacePaths
            // Every selected path is filtered out, even one that was missing or failed to delete.
            // So with three selected and one deleted, the toast says 1 while three entries leave
            // the list.
            unboundWorkspaces.value = unboundWorkspaces.value.filter { it.fullPath !in selectedPaths }
        } catch (e: Exception) {
            // A throw part way through keeps the deletions already done, but skips the toast and
            // leaves the list unfiltered.
            AppLog.errorWithThrowable("ChatHistorySettings", "deletefailed", e)
            BrainHelpers.showFormattedToast(
                context,
                R.string.delete_failed,
                arrayOf<Any>(e.localizedMessage ?: ""),
                context,
                1
            )
        }
    }
}
