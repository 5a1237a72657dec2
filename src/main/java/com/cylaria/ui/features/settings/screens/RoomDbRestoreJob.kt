/*
 * Runs a restore or backup step and reports its progress through Compose state. invoke marks
 * RESTORING with an empty message and runs RestoreBackupJob on the IO dispatcher. On success it
 * sets SUCCESS, puts targetName in the message and raises the restart dialog flag. On any
 * exception it sets FAILED with that exception's message and leaves the dialog flag untouched.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.data.backup.zipBackup
import com.cylaria.data.backup.zipRestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class RoomDbRestoreJob(
    private val targetName: String,
    private val roomDbRestoreOperationState: MutableState<RestoreState>,
    private val roomDbRestoreOperationMessage: MutableState<String>,
    private val file: File?,
    private val context: Context,
    private val uri: Uri?,
    private val showRoomDbRestoreRestartDialog: MutableState<Boolean>,
) {
    private class RestoreBackupJob(
        private val file: File?,
        private val context: Context,
        private val uri: Uri?,
    ) {
        suspend operator fun invoke() {
            // A non-null file takes precedence: zipBackup runs with it and uri is ignored. uri is
            // required only when file is null.
            if (file != null) {
                withContext(Dispatchers.IO) {
                    zipBackup(context, file)
                }
            } else {
                // If both file and uri are null this throws, and the outer catch turns it into
                // FAILED with the message No restore target.
                val restoreUri = uri ?: throw IllegalStateException("No restore target")
                try {
                    context.contentResolver.takePersistableUriPermission(
                        restoreUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION,
                    )
                } catch (e: Exception) {
                    // Best effort; the restore goes on without a persisted grant.
                }
                withContext(Dispatchers.IO) {
                    zipRestore(context, restoreUri)
                }
            }
        }
    }

    suspend operator fun invoke() {
        roomDbRestoreOperationState.value = RestoreState.RESTORING
        roomDbRestoreOperationMessage.value = ""
        try {
            withContext(Dispatchers.IO) {
                RestoreBackupJob(file, context, uri)()
            }
            roomDbRestoreOperationState.value = RestoreState.SUCCESS
            roomDbRestoreOperationMessage.value = targetName
            showRoomDbRestoreRestartDialog.value = true
        } catch (e: Exception) {
            roomDbRestoreOperationState.value = RestoreState.FAILED
            // localizedMessage can be null, so the fallback to toString still gives a message that
            // holds at least the exception class name.
            roomDbRestoreOperationMessage.value = e.localizedMessage ?: e.toString()
        }
    }
}
