/*
 * Builds the parameter list for one model config and publishes it to `parameters`. It first adds
 * one entry for each built-in definition, taking the value and enabled flag from the matching
 * config field. It then appends custom parameters decoded from the config's JSON string, in stored
 * order. If decoding fails, the built-ins and any customs added before the failure are still
 * published.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterDraft
import com.cylaria.data.model.DefaultParameters
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ParameterCategory
import com.cylaria.data.model.ParameterType
import com.cylaria.data.preferences.ConfigManager
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal object LoadParametersCoroutine {
    suspend fun load(
        configManager: ConfigManager,
        config: ModelConfig,
        parameters: MutableState<List<ModelParameter<Any?>>>
    ) {
        // The context is used only to turn the name and description string resources into text.
        val context = configManager.context

        val list = mutableListOf<ModelParameter<Any?>>()
        // Each listed id reads its value and flag from the config. For example, "top_k" gives
        // `config.topK` and `config.topKEnabled`. Any other id gets the definition's default and
        // is disabled.
        DefaultParameters.LISTPARAMETERS.forEach { def ->
            val valResolved = when (def.id) {
                "temperature" -> config.temperature to config.temperatureEnabled
                "top_k" -> config.topK to config.topKEnabled
                "top_p" -> config.topP to config.topPEnabled
                "max_tokens" -> config.maxTokens to config.maxTokensEnabled
                "frequency_penalty" -> config.frequencyPenalty to config.frequencyPenaltyEnabled
                "presence_penalty" -> config.presencePenalty to config.presencePenaltyEnabled
                "repetition_penalty" -> config.repetitionPenalty to config.repetitionPenaltyEnabled
                else -> def.defaultValue to false
            }

            list.add(
                ModelParameter(
                    id = def.id,
                    name = context.getString(def.nameRes),
                    apiName = def.apiName,
                    description = context.getString(def.descriptionRes),
                    defaultValue = def.defaultValue,
                    currentValue = valResolved.first,
                    isEnabled = valResolved.second,
                    valueType = def.valueType,
                    minValue = def.minValue,
                    maxValue = def.maxValue,
                    category = def.category
                )
            )
        }

        // Custom parameters are appended to this copy, after all the built-ins.
        var mutableList = list.toMutableList()

        // Check and apply custom parameters from config
        if (config.hasCustomParameters && !config.customParameters.isBlank()
            && config.customParameters != "[]"
        ) {
            // Decoding is skipped when the flag is off, the string is blank, or it is exactly
            // "[]".
            try {
                // Lenient parsing that ignores unknown keys, so extra fields in the stored JSON do
                // not stop decoding.
                val json = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }
                // Each stored entry holds its values as strings, which are converted below
                // according to its type.
                val customParams = json.decodeFromString<List<CharacterDraft>>(config.customParameters)
                // `type` and `category` must match enum names exactly. Otherwise `valueOf` throws
                // `IllegalArgumentException`, and the catch below skips every later draft.
                customParams.forEach { draft ->
                    val param: ModelParameter<Any?> = when (draft.type.let { ParameterType.valueOf(it) }) {
                        // Values are parsed with `toInt`: "42" becomes 42, while "4.2" throws
                        // `NumberFormatException`. A null min or max stays null.
                        ParameterType.INT -> ModelParameter(
                            id = draft.id,
                            name = draft.name,
                            apiName = draft.apiName,
                            description = draft.description,
                            defaultValue = draft.defaultValue.toInt(),
                            currentValue = draft.currentValue.toInt(),
                            isEnabled = draft.isEnabled,
                            valueType = ParameterType.INT,
                            minValue = draft.minValue?.toInt(),
                            maxValue = draft.maxValue?.toInt(),
                            category = ParameterCategory.valueOf(draft.category),
                            isCustom = true
                        )
                        // Values are parsed with `toFloat`: "0.7" becomes 0.7f, and text that is
                        // not a number throws.
                        ParameterType.FLOAT -> ModelParameter(
                            id = draft.id,
                            name = draft.name,
                            apiName = draft.apiName,
                            description = draft.description,
                            defaultValue = draft.defaultValue.toFloat(),
                            currentValue = draft.currentValue.toFloat(),
                            isEnabled = draft.isEnabled,
                            valueType = ParameterType.FLOAT,
                            minValue = draft.minValue?.toFloat(),
                            maxValue = draft.maxValue?.toFloat(),
                            category = ParameterCategory.valueOf(draft.category),
                            isCustom = true
                        )
                        // The raw strings are kept, and no min or max is set.
                        ParameterType.STRING -> ModelParameter(
                            id = draft.id,
                            name = draft.name,
                            apiName = draft.apiName,
                            description = draft.description,
                            defaultValue = draft.defaultValue,
                            currentValue = draft.currentValue,
                            isEnabled = draft.isEnabled,
                            valueType = ParameterType.STRING,
                            category = ParameterCategory.valueOf(draft.category),
                            isCustom = true
                        )
                        // `toBoolean` gives true only for "true" in any letter case, so "TRUE" is
                        // true while "yes" or "1" is false.
                        ParameterType.BOOLEAN -> ModelParameter(
                            id = draft.id,
                            name = draft.name,
                            apiName = draft.apiName,
                            description = draft.description,
                            defaultValue = draft.defaultValue.toBoolean(),
                            currentValue = draft.currentValue.toBoolean(),
                            isEnabled = draft.isEnabled,
                            valueType = ParameterType.BOOLEAN,
                            category = ParameterCategory.valueOf(draft.category),
                            isCustom = true
                        )
                        // Kept as the raw string, with no parsing and no bounds.
                        ParameterType.OBJECT -> ModelParameter(
                            id = draft.id,
                            name = draft.name,
                            apiName = draft.apiName,
                            description = draft.description,
                            defaultValue = draft.defaultValue,
                            currentValue = draft.currentValue,
                            isEnabled = draft.isEnabled,
                            valueType = ParameterType.OBJECT,
                            category = ParameterCategory.valueOf(draft.category),
                            isCustom = true
                        )
                    }
                    // Appended without checking whether the id is already in the list.
                    mutableList.add(param)
                }
            } catch (e: Exception) {
                // The error is only printed, and execution goes on to publish whatever was
                // collected.
                e.printStackTrace()
            }
        }

        // A single assignment, so observers of the state see the finished list at once.
        parameters.value = mutableList
    }
}
