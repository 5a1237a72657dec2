/*
 * Connects UI events to suspend work. Each function launches a coroutine in the caller's scope and
 * returns at once, passing along the MutableState holders that the launched routine receives.
 */
package com.cylaria.ui.features.settings.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.settings.screens.deleteAllData
import com.cylaria.ui.features.settings.screens.runRawSnapshotBackup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts saving only when there is text and no save is already running.
fun submitEditedText(
    coroutineScope: CoroutineScope,
    editedText: MutableState<String>,
    isSaving: MutableState<Boolean>,
    context: Context
) {
    // Whitespace-only text counts as blank, so text made only of spaces never triggers a save.
    if (editedText.value.isNotBlank()) {
        if (!isSaving.value) {
            coroutineScope.launch { saveEditedText(context, isSaving, editedText) }
        }
    }
}

fun startRawSnapshotBackup(
    coroutineScope: CoroutineScope,
    context: Context,
    isRunning: MutableState<Boolean>,
    statusMessage: MutableState<String?>
) {
    coroutineScope.launch { runRawSnapshotBackup(context, isRunning, statusMessage) }
}

// Closes the confirmation dialog, then deletes all data in the background.
fun confirmDeleteAllData(
    coroutineScope: CoroutineScope,
    showDeleteDialog: MutableState<Boolean>,
    context: Context,
    deletionResult: MutableState<String?>
) {
    // Clearing the flag first closes the dialog right away, before the delete has finished.
    showDeleteDialog.value = false
    coroutineScope.launch { deleteAllData(context, deletionResult) }
}
