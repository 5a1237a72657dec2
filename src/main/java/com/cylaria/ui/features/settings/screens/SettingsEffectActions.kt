package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.cylaria.R
import com.cylaria.data.backup.RawSnapshotWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** Deletes all local data as [DeleteAllDataAction] does, its progress and outcome in [deletionResult]. */
suspend fun deleteAllData(context: Context, deletionResult: MutableState<String?>) = coroutineScope {
    DeleteAllDataAction(context, deletionResult)(this)
}

/**
 * Writes a raw snapshot backup ([RawSnapshotWork]) while [isRunning] is raised; [statusMessage]
 * follows its stages ([RawSnapshotBackupTask.onBackupProgress]) and ends with the snapshot's path
 * or the error.
 */
suspend fun runRawSnapshotBackup(context: Context, isRunning: MutableState<Boolean>, statusMessage: MutableState<String?>) {
    isRunning.value = true
    statusMessage.value = context.getString(R.string.backup_raw_snapshot_progress_preparing)
    try {
        val stage = mutableStateOf("")
        val snapshot = withContext(Dispatchers.IO) {
            RawSnapshotWork().backup(context) { progress ->
                RawSnapshotBackupTask.onBackupProgress(context, stage, progress)
                statusMessage.value = stage.value
            }
        }
        statusMessage.value = snapshot.absolutePath
    } catch (e: Exception) {
        statusMessage.value = e.localizedMessage ?: e.toString()
    } finally {
        isRunning.value = false
    }
}
