/*
 * Invokes onComplete only when a MigrationCompleted state has count zero.
 */
package com.cylaria.ui.features.migration.screens


suspend fun CompletionWatcher(state: MigrationState, onComplete: () -> Unit) {
    val count = (state as MigrationCompleted).count
    if (count == 0) {
        onComplete.invoke()
    }
}
