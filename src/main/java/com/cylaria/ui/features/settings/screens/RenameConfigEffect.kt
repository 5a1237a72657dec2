/*
 * Applies a pending rename of the selected configuration by persisting the new name and updating
 * the observable name map. It then closes and clears the rename dialog and shows a confirmation
 * message.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.R
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope

suspend fun RenameConfigEffect(
    configManager: ConfigManager,
    configNameMap: SnapshotStateMap<String, String>,
    context: Context,
    selectedConfigId: MutableState<String>,
    renameConfigName: MutableState<String>,
    showRenameConfigDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    confirmMessage: MutableState<String?>,
    showSaveSuccessMessage: MutableState<Boolean>,
) {
    val configId = selectedConfigId.value
    val newName = renameConfigName.value
    configManager.renameConfig(configId, newName)
    // This reuses configId and newName, so it stores the same values that were persisted.
    configNameMap[configId] = newName
    // The dialog is closed and its input cleared only after renameConfig returns, so if that call
    // throws, the dialog keeps the typed name.
    showRenameConfigDialog.value = false
    renameConfigName.value = ""
    showMessage(scope, confirmMessage, showSaveSuccessMessage, context.getString(R.string.config_renamed))
}
