/*
 * Imports a user-chosen file. It sets IMPORTING, copies the content at the URI into a fixed cache
 * file, passes that path to DataMigrationManager.importData, and then stores MigrationImported or
 * FailedState. Any exception along the way also ends in FailedState.
 */
package com.cylaria.ui.features.migration.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.migration.DataMigrationManager
import java.io.File

suspend fun ImportMigrationTask(
    context: Context,
    uri: Uri,
    migrationManager: DataMigrationManager,
    migrationState: MutableState<MigrationState>
) {
    migrationState.value = MigrationIdle.IMPORTING
    try {
        val inputStream = context.contentResolver.openInputStream(uri)
        if (inputStream == null) {
            migrationState.value = FailedState(context.getString(R.string.migration_import_failed))
            return
        }
        // The fixed name means each import overwrites the previous temporary copy.
        val tempFile = File(context.cacheDir, "import_temp.json")
        inputStream.use { input ->
            tempFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        val importedCount = migrationManager.importData(tempFile.absolutePath)
        // A negative count from importData signals failure, while zero counts as a successful
        // import.
        migrationState.value = if (importedCount >= 0) {
            MigrationImported(importedCount)
        } else {
            FailedState(context.getString(R.string.migration_import_failed))
        }
    } catch (e: Exception) {
        // A null exception message is formatted as an empty string.
        migrationState.value = FailedState(context.getString(R.string.migration_import_error, e.message ?: ""))
    }
}
