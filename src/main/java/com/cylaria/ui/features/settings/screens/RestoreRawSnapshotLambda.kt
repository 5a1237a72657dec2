/*
 * Restores a backup from a content URI and mirrors its progress into Compose states.
 * operationState moves to RESTORING, then to RESTORE_SUCCESS or FAILED, while operationMessage
 * carries the current step's text, the success message or the error. RestoreBackupWork runs on
 * Dispatchers.IO and reports steps through a callback that updateRestoreProgress turns into
 * strings. onRestartRequired is set only when the restore returns without throwing.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.backup.RestoreBackupWork
import com.cylaria.data.backup.RestoreProgressStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Restores a raw snapshot from [uri] and reports progress, success or failure
 * through the given Compose states.
 */
internal class RestoreRawSnapshotLambda(
    private val context: Context,
    private val uri: Uri,
    private val onSuccessMessage: String,
    private val operationState: MutableState<RestoreState>,
    private val operationMessage: MutableState<String>,
    private val onRestartRequired: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The message starts with the same text the PREPARING step maps to, so it is filled before
        // the first progress report.
        operationState.value = RestoreState.RESTORING
        operationMessage.value = context.getString(R.string.backup_raw_snapshot_progress_preparing)

        // 1. Try to take persistable permission; a failure here is ignored
        try {
            // This call throws when the URI carries no persistable read grant; swallowing it lets
            // the restore go on with the access the current grant gives.
            context.contentResolver.takePersistableUriPermission(
                uri,
                android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (e: Exception) {
        }

        try {
            // 2. Perform the restore
            val progressLambda: (RestoreProgressStep) -> Unit = { step ->
                updateRestoreProgress(context, operationMessage, step)
            }
            // RestoreBackupWork is passed as withContext's block, so this call suspends until the
            // restore returns, and anything it throws lands in the catch below.
            withContext(Dispatchers.IO, RestoreBackupWork(context, uri, progressLambda))

            operationState.value = RestoreState.RESTORE_SUCCESS
            operationMessage.value = onSuccessMessage
            onRestartRequired.value = true
        } catch (e: Exception) {
            operationState.value = RestoreState.FAILED
            // localizedMessage may be null, and toString then still gives at least the exception's
            // class name.
            operationMessage.value = e.localizedMessage ?: e.toString()
        }
    }

    companion object {
        fun updateRestoreProgress(
            context: Context,
            operationMessage: MutableState<String>,
            step: RestoreProgressStep
        ) {
            // The when is used as an expression with no else branch, so it must cover every
            // RestoreProgressStep; a new step will not compile until it gets its own string here.
            operationMessage.value = when (step) {
                RestoreProgressStep.PREPARING -> {
                    context.getString(R.string.backup_raw_snapshot_progress_preparing)
                }

                RestoreProgressStep.READING_ZIP -> {
                    context.getString(R.string.backup_raw_snapshot_progress_reading_zip)
                }

                RestoreProgressStep.EXTRACTING_FILES -> {
                    context.getString(R.string.backup_raw_snapshot_progress_extracting)
                }

                RestoreProgressStep.REPLACING_FILES -> {
                    context.getString(R.string.backup_raw_snapshot_progress_replacing_files)
                }

                RestoreProgressStep.REPLACING_SHARED_PREFERENCES -> {
                    context.getString(R.string.backup_raw_snapshot_progress_replacing_shared_prefs)
                }

                RestoreProgressStep.REPLACING_DATASTORE_PREFERENCES -> {
                    context.getString(R.string.backup_raw_snapshot_progress_replacing_datastore)
                }

                RestoreProgressStep.REPLACING_DATABASES -> {
                    context.getString(R.string.backup_raw_snapshot_progress_replacing_databases)
                }

                RestoreProgressStep.FINALIZING -> {
                    context.getString(R.string.backup_raw_snapshot_progress_finalizing)
                }
            }
        }
    }
}
