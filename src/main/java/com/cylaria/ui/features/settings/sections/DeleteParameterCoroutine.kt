/*
 * Removes a parameter from the shown list by id, publishes the shorter list to the state, then
 * saves it under the config's id.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.preferences.ConfigManager

internal object DeleteParameterCoroutine {
    suspend fun delete(
        configManager: ConfigManager,
        config: ModelConfig,
        parameters: MutableState<List<ModelParameter<*>>>,
        parameter: ModelParameter<*>
    ) {
        // Drops every entry with a matching id. If none matches, the same list is published and
        // saved again.
        val updatedParams = parameters.value.filterNot { it.id == parameter.id }
        parameters.value = updatedParams
        configManager.saveParameters(config.configId, updatedParams)
    }
}
