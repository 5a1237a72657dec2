/*
 * Runs the migration through DataMigrationManager.migrate and stores MigrationCompleted with the
 * returned count, or FailedState with a localized error when the count is negative.
 */
package com.cylaria.ui.features.migration.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.migration.DataMigrationManager

suspend fun MigrationCountTask(
    migrationManager: DataMigrationManager,
    context: Context,
    migrationState: MutableState<MigrationState>
) {
    val intValue = migrationManager.migrate()
    migrationState.value = if (intValue >= 0) {
        MigrationCompleted(intValue)
    } else {
        FailedState(context.getString(R.string.migration_error_during_migration))
    }
}
