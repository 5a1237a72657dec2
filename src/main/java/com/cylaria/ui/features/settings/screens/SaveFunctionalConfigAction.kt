/*
 * Stores which config and model index a function type uses, refreshes the AI service for that
 * function, then flags the save as successful.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.FunctionalConfigManager

internal class SaveFunctionalConfigAction(
    private val functionalConfigManager: FunctionalConfigManager,
    private val functionType: FunctionType,
    private val configId: String,
    private val modelIndex: Int,
    private val context: Context,
    private val showSaveSuccess: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        functionalConfigManager.setConfigForFunction(functionType, configId, modelIndex)
        // The refresh runs only after the new setting is stored. showSaveSuccess is set only if
        // both calls return without throwing.
        EnhancedAIService.refreshServiceForFunction(context, functionType)
        showSaveSuccess.value = true
    }
}
