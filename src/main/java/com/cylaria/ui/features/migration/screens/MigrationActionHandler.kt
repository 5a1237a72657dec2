/*
 * Serves as a click handler that starts one of two background tasks in the given scope, and each
 * task writes its progress and result into the shared MutableState. Which task runs is fixed at
 * construction: the two public constructors differ only in parameter order, and each pins a mode.
 */
package com.cylaria.ui.features.migration.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.migration.DataMigrationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MigrationActionHandler private constructor(
    val mode: Int,
    val scope: CoroutineScope,
    val migrationManager: DataMigrationManager,
    val context: Context,
    val migrationState: MutableState<MigrationState>
) : () -> Unit {

    /**
     * Passing the state second pins mode 1, so invoke migrates.
     */
    constructor(
        scope: CoroutineScope,
        migrationState: MutableState<MigrationState>,
        migrationManager: DataMigrationManager,
        context: Context
    ) : this(1, scope, migrationManager, context, migrationState)

    /**
     * Passing the state last pins mode 0, so invoke exports.
     */
    constructor(
        scope: CoroutineScope,
        migrationManager: DataMigrationManager,
        context: Context,
        migrationState: MutableState<MigrationState>
    ) : this(0, scope, migrationManager, context, migrationState)

    // Mode 0 exports the data, any other mode runs the migration
    override fun invoke() {
        when (mode) {
            0 -> scope.launch {
                ExportMigrationTask(
                    migrationManager,
                    context,
                    migrationState
                )
            }

            else -> {
                // MIGRATING is set synchronously before the launch so the screen switches at once;
                // the export path sets its own progress state inside its task.
                migrationState.value = MigrationIdle.MIGRATING
                scope.launch {
                    MigrationCountTask(
                        migrationManager,
                        context,
                        migrationState
                    )
                }
            }
        }
    }

}
