/*
 * Resets every FunctionType to a FunctionConfigMapping of "default" and 0, saves that map, applies
 * the settings to EnhancedAIService, and then sets the success flag for the screen.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.FunctionConfigMapping
import com.cylaria.data.preferences.FunctionalConfigManager

internal class SaveFunctionalConfigAction2(
    private val functionalConfigManager: FunctionalConfigManager,
    private val context: Context,
    private val showSaveSuccess: MutableState<Boolean>
) {
    suspend fun run() {
        val emptyConfigs = FunctionType.values().associateWith { 
            FunctionConfigMapping("default", 0) 
        }
        functionalConfigManager.saveFunctionConfigs(emptyConfigs)
        // This runs after saving returns, and the flag is set only when both steps complete
        // without throwing.
        EnhancedAIService.applyFunctionalConfigFromSettings(context)
        showSaveSuccess.value = true
    }
}
