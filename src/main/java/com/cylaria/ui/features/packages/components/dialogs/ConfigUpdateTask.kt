/*
 * Reads localPluginConfig once and passes that string to onUpdateConfig, and the body contains no
 * suspension point.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.runtime.MutableState

suspend fun configUpdateTask(onUpdateConfig: (String) -> Unit, localPluginConfig: MutableState<String>) {
    onUpdateConfig(localPluginConfig.value)
}
