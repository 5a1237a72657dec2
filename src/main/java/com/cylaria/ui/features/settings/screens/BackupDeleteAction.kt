/*
 * Deletes backups off the main thread and reports the outcome through two Compose states that a
 * settings screen observes. run moves operationState to DELETING, then to DELETED or FAILED, and
 * sets operationMessage to a localized summary or error text.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.ui.features.settings.components.ExportOperationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BackupDeleteAction(
    private val context: Context,
    private val operationState: MutableState<ExportOperationState>,
    private val operationMessage: MutableState<String>
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        operationState.value = ExportOperationState.DELETING
        try {
            // The delete task object is passed to withContext as its block, so it runs on the IO
            // dispatcher and returns its BackupDeleteResult here.
            val result = withContext(
                Dispatchers.IO,
                BackupDeleteTask(context, null) as suspend CoroutineScope.() -> BackupDeleteResult
            )
            operationState.value = ExportOperationState.DELETED
            // Example: 3 deleted with 2 locked skipped yields the success text followed by the
            // skipped-locked suffix, while 0 skipped leaves the suffix empty.
            val lockedSuffix = if (result.skippedLockedCount > 0) {
                context.getString(R.string.backup_delete_skipped_locked, result.skippedLockedCount)
            } else {
                ""
            }
            operationMessage.value = context.getString(
                R.string.backup_delete_result_success,
                result.deletedCount
            ) + lockedSuffix
        } catch (error: Exception) {
            // Any exception from the task lands here, and the reason falls back to toString when
            // localizedMessage is null.
            operationState.value = ExportOperationState.FAILED
            operationMessage.value = context.getString(
                R.string.backup_clear_failed_with_reason,
                error.localizedMessage ?: error.toString()
            )
        }
    }
}
