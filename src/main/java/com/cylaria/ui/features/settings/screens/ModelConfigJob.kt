package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.api.chat.EnhancedAIService

/** Maps [functionType] to the config and model index chosen, then raises the saved flag (the same save as [SaveFunctionalConfigAction]). */
internal suspend fun ModelConfigJob(
    functionalConfigManager: FunctionalConfigManager,
    functionType: FunctionType,
    configId: String,
    modelIndex: Int,
    context: Context,
    showSaveSuccess: MutableState<Any?>?
) {
    functionalConfigManager.setConfigForFunction(functionType, configId, modelIndex)
    EnhancedAIService.refreshServiceForFunction(context, functionType)
    showSaveSuccess?.value = true
}
