/*
 * Runs a raw snapshot backup on the IO dispatcher and reports on it through two Compose states: a
 * RestoreState phase and a message string. backup sets BACKING_UP with a preparing message, then
 * hands RawSnapshotWork a callback that sends each BackupProgress through onBackupProgress into
 * the message. It ends with BACKUP_SUCCESS and the snapshot file's absolute path, or FAILED and
 * the exception text.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.backup.BackupProgress
import com.cylaria.data.backup.RawSnapshotWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RawSnapshotBackupTask {
    fun onBackupProgress(
        context: Context,
        state: MutableState<String>,
        progress: BackupProgress
    ) {
        // A percent becomes a suffix with a leading space, so 42 gives " 42%". A null percent
        // gives an empty suffix, and only the file-zipping stage appends it.
        val pct = progress.percent?.let { " $it%" }.orEmpty()
        val text = when (progress.stage) {
            BackupProgress.Stage.PREPARING -> context.getString(R.string.backup_raw_snapshot_progress_preparing)
            // The counted string is used when fileCount is known, otherwise the plain scanning
            // string.
            BackupProgress.Stage.SCANNING_FILES -> progress.fileCount?.let {
                context.getString(R.string.backup_raw_snapshot_progress_scanning_files_with_count, it)
            } ?: context.getString(R.string.backup_raw_snapshot_progress_scanning_files)
            BackupProgress.Stage.ZIPPING_FILES -> context.getString(R.string.backup_raw_snapshot_progress_zipping_files) + pct
            BackupProgress.Stage.ZIPPING_SHARED_PREFS -> context.getString(R.string.backup_raw_snapshot_progress_zipping_shared_prefs)
            BackupProgress.Stage.ZIPPING_DATASTORE -> context.getString(R.string.backup_raw_snapshot_progress_zipping_datastore)
            BackupProgress.Stage.ZIPPING_DATABASES -> context.getString(R.string.backup_raw_snapshot_progress_zipping_databases)
            // COMPLETED shows a finalizing message, which backup overwrites with the file path
            // once the work returns.
            BackupProgress.Stage.COMPLETED -> context.getString(R.string.backup_raw_snapshot_progress_finalizing)
        }
        state.value = text
    }
    suspend fun backup(
        context: Context,
        rawSnapshotOperationState: MutableState<RestoreState>,
        rawSnapshotOperationMessage: MutableState<String>,
    ) {
        rawSnapshotOperationState.value = RestoreState.BACKING_UP
        rawSnapshotOperationMessage.value = context.getString(R.string.backup_raw_snapshot_progress_preparing)
        try {
            val onProgress: (BackupProgress) -> Unit = { progress ->
                onBackupProgress(context, rawSnapshotOperationMessage, progress)
            }
            val snapshotWork = RawSnapshotWork()
            val snapshotFile = withContext(Dispatchers.IO) {
                snapshotWork.backup(context, onProgress)
            }
            rawSnapshotOperationState.value = RestoreState.BACKUP_SUCCESS
            rawSnapshotOperationMessage.value = snapshotFile.absolutePath
        } catch (e: Exception) {
            rawSnapshotOperationState.value = RestoreState.FAILED
            // Uses toString when the exception has no localized message, so the message is always
            // set to some text.
            rawSnapshotOperationMessage.value = e.localizedMessage ?: e.toString()
        }
    }
}
