/*
 * Runs one export: sets the EXPORTING state, asks DataMigrationManager.exportData for a file path,
 * then stores the outcome in the shared state.
 */
package com.cylaria.ui.features.migration.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.migration.DataMigrationManager

suspend fun ExportMigrationTask(
    migrationManager: DataMigrationManager,
    context: Context,
    migrationState: MutableState<MigrationState>
) {
    migrationState.value = MigrationIdle.EXPORTING
    val jsonPath = migrationManager.exportData()
    // A null path is the only failure signal read here, and it yields the localized export error.
    migrationState.value = if (jsonPath != null) {
        ExportedState(jsonPath)
    } else {
        FailedState(context.getString(R.string.migration_export_failed))
    }
}
