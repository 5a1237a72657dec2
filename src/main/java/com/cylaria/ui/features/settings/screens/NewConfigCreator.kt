/*
 * Creates a named config, selects it, closes the add dialog and clears the name field, then shows
 * a localized confirmation. showMessage sets the text and flag and launches a separate coroutine
 * in the given scope to hide them later.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun createNewConfig(configManager: ConfigManager, context: android.content.Context, newConfigName: MutableState<String>, selectedConfigId: MutableState<String>, showAddConfigDialog: MutableState<Boolean>, scope: CoroutineScope, confirmMessage: MutableState<String?>, showSaveSuccessMessage: MutableState<Boolean>) {
    // If createConfig throws, none of the later steps run, so the dialog stays open with the typed
    // name.
    val id = configManager.createConfig(newConfigName.value)
    selectedConfigId.value = id
    showAddConfigDialog.value = false
    newConfigName.value = ""
    showMessage(scope, confirmMessage, showSaveSuccessMessage, context.getString(R.string.new_config_created))
}

/** Shows [text] as the page's confirmation; the confirmation hides itself after two seconds (SaveMessageHider). */
internal fun showMessage(scope: CoroutineScope, confirmMessage: MutableState<String?>, showSaveSuccessMessage: MutableState<Boolean>, text: String) {
    confirmMessage.value = text
    showSaveSuccessMessage.value = true
    // Launched rather than awaited, so showMessage returns at once; cancelling scope also cancels
    // the pending hide.
    scope.launch { SaveMessageHider(showSaveSuccessMessage) }
}

/**
 * Delegates unchanged to showMessage.
 */
internal fun showConfirmMessage(scope: CoroutineScope, confirmMessage: MutableState<String?>, showSaveSuccessMessage: MutableState<Boolean>, text: String) =
    showMessage(scope, confirmMessage, showSaveSuccessMessage, text)
