/*
 * Copies the config's enableSummaryByMessageCount flag into the given state. Nothing else is read
 * from the config.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelConfig

suspend fun SummaryFlagLoader(config: ModelConfig, enableSummaryByMessageCount: MutableState<Boolean>){
    enableSummaryByMessageCount.value = config.enableSummaryByMessageCount
}
