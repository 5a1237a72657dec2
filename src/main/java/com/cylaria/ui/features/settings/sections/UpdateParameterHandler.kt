/*
 * Applies one parameter edit from the settings UI to a list held in Compose state, then saves the
 * new list in the background. The kind value given at construction decides what the edit means: 0
 * replaces a parameter's current value, and any other number sets its enabled flag. In both cases
 * the state gets a new list before the save is launched, and the launched Job is returned as Any.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState

import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ParameterType as ParameterValueType
import com.cylaria.data.preferences.ConfigManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UpdateParameterHandler(
    private val scope: CoroutineScope,
    private val configListState: MutableState<List<ModelParameter<Any?>>>,
    private val configManager: ConfigManager,
    private val config: ModelConfig,
    private val kind: Int,
) : (ModelParameter<Any?>, Any) -> Any {
    override fun invoke(
        parameter: ModelParameter<Any?>,
        newValue: Any,
    ): Any {
        when (kind) {
            0 -> {
                // Entries are matched by id, so every entry sharing parameter.id changes. List
                // order is kept.
                val newInferenceList =
                    configListState.value.map { param ->
                        if (param.id == parameter.id) {
                            when (param.valueType) {
                                // newValue must match the parameter's valueType. Passing 3 for a
                                // FLOAT parameter throws ClassCastException, because an Int is not
                                // converted to Float. Any other value type is treated as a String.
                                ParameterValueType.INT -> param.copy(currentValue = newValue as Int)
                                ParameterValueType.FLOAT -> param.copy(currentValue = newValue as Float)
                                ParameterValueType.STRING -> param.copy(currentValue = newValue as String)
                                ParameterValueType.BOOLEAN -> param.copy(currentValue = newValue as Boolean)
                                else -> param.copy(currentValue = newValue as String)
                            }
                        } else {
                            param
                        }
                    }
                // The state is replaced before saving, so the UI shows the new value at once.
                configListState.value = newInferenceList
                return scope.launch {
                    SaveParametersTask(configManager, config, newInferenceList)
                        .invoke()
                }
            }

            else -> {
                // Any kind other than 0 expects a Boolean. Any other value throws here, before the
                // list is touched.
                val enabled = newValue as Boolean
                val newEnableState =
                    configListState.value.map { param ->
                        if (param.id == parameter.id) {
                            when (param.valueType) {
                                ParameterValueType.INT, ParameterValueType.FLOAT, ParameterValueType.STRING, ParameterValueType.BOOLEAN -> param.copy(isEnabled = enabled)
                                else -> param.copy(isEnabled = enabled)
                            }
                        } else {
                            param
                        }
                    }
                configListState.value = newEnableState
                return scope.launch {
                    SaveParametersLambda(configManager, config, newEnableState)
                }
            }
        }
    }
}
