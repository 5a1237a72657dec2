/*
 * Sets fontSize in memory, then writes the length into the current mode's model config and keeps
 * that config's lineSpacing and isBold; with no stored config, only fontSize changes.
 */
package com.cylaria.services.core

import com.cylaria.data.preferences.ModelFieldUpdater
import kotlinx.coroutines.CoroutineScope

fun ChatStateHolder.updateLengthSetting(length: Float): suspend CoroutineScope.() -> Unit = {
    fontSize.value = length
    val mode = chatMode.value
    val config = modelPreferences.loadModelConfig(mode)
    if (config != null) {
        val updated = ModelFieldUpdater(length, config.lineSpacing, config.isBold)
        modelPreferences.updateModelFields(mode, updated)
    }
}
