/*
 * Sets alpha in memory, then stores the threshold in the current mode's summary settings.
 * summaryEnabled, summaryAuto and summaryLimit are carried over from the loaded config; with no
 * config, only alpha changes.
 */
package com.cylaria.services.core

import com.cylaria.data.preferences.SummarySettings
import kotlinx.coroutines.CoroutineScope

fun ChatStateHolder.updateThresholdSetting(threshold: Float): suspend CoroutineScope.() -> Unit = {
    alpha.value = threshold
    val mode = chatMode.value
    val config = modelPreferences.loadModelConfig(mode)
    if (config != null) {
        val updated = SummarySettings(threshold, config.summaryEnabled, config.summaryAuto, config.summaryLimit)
        modelPreferences.updateModelFields(mode, updated)
    }
}
