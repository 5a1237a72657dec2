/*
 * Saves a parameter list for one config through ConfigManager.saveParameters, callable either as
 * run or by invoking the task itself.
 */
package com.cylaria.ui.features.settings.sections

import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.preferences.ConfigManager

class SaveParametersTask(
    val configManager: ConfigManager,
    val config: ModelConfig,
    val newParameters: List<ModelParameter<Any?>>,
) {
    suspend fun run() {
        configManager.saveParameters(config.id, newParameters)
    }

    /** Saves the parameters; the same as [run]. */
    suspend operator fun invoke() = run()
}
