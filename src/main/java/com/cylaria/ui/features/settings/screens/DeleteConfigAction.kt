/*
 * Deletes the selected configuration and moves the selection to the first id in configList, or to
 * "default" when that list is empty. It then hands the localized deletion message to
 * showConfirmMessage.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope

internal suspend fun deleteConfigAction(
    configManager: ConfigManager,
    configList: List<String>,
    context: Context,
    selectedConfigId: MutableState<String>,
    scope: CoroutineScope,
    confirmMessage: MutableState<String?>,
    showSaveSuccessMessage: MutableState<Boolean>,
) {
    configManager.deleteConfig(selectedConfigId.value)
    selectedConfigId.value = configList.firstOrNull() ?: "default"
    showConfirmMessage(
        scope,
        confirmMessage,
        showSaveSuccessMessage,
        context.getString(R.string.config_deleted),
    )
}
