/*
 * Resets every parameter to its default value with isEnabled false. It then updates the state,
 * saves the list and shows the given notice.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.preferences.ConfigManager

internal suspend fun ResetParametersLambda(
    configManager: ConfigManager,
    config: ModelConfig,
    showNotification: (String) -> Unit,
    parametersResetText: String,
    parameters: MutableState<List<ModelParameter<Any?>>>
) {
    try {
        val defaultParams = parameters.value.map { param ->
            param.copy(
                currentValue = param.defaultValue,
                isEnabled = when (param.valueType) {
                    else -> false
                }
            )
        }
        // The state changes before the save. If the save throws, the screen shows the defaults,
        // storage keeps the old values and only a stack trace is logged.
        parameters.value = defaultParams
        configManager.saveParameters(config.configId, defaultParams)
        showNotification.invoke(parametersResetText)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
