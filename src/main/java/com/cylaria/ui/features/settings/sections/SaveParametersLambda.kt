/*
 * Saves the edited parameter list under the config's id through ConfigManager, without changing
 * screen state or showing a notice.
 */
package com.cylaria.ui.features.settings.sections

import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.preferences.ConfigManager

internal suspend fun SaveParametersLambda(
    configManager: ConfigManager,
    config: ModelConfig,
    newParameters: List<ModelParameter<Any?>>
) {
    configManager.saveParameters(config.id, newParameters)
}
