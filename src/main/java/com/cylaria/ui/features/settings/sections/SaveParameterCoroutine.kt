/*
 * Adds a custom parameter or replaces an existing one, publishes the new list to the state, saves
 * it, and reports the result. A non-null `parameterToEdit` means edit; null means add. Success or
 * failure, the dialog is closed and the edit target is cleared afterwards. `invoke` casts untyped
 * states into a suspend block that calls `save`, and ignores its last argument.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterDraft
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope

internal object SaveParameterCoroutine {
    suspend fun save(
        newParamData: CharacterDraft,
        configManager: ConfigManager,
        config: ModelConfig,
        showNotification: (String) -> Unit,
        customParameterUpdatedText: String,
        customParameterAddedText: String,
        addCustomParameterFailedText: String,
        parameterToEdit: MutableState<CharacterDraft?>,
        parameters: MutableState<List<ModelParameter<*>>>,
        showAddParameterDialog: MutableState<Boolean>
    ) {
        try {
            // Editing replaces the entry whose id equals `newParamData.id`, not the id of
            // `parameterToEdit`. If no entry matches, the list stays the same. Adding appends to
            // the end.
            val updatedParams = if (parameterToEdit.value != null) {
                parameters.value.map {
                    if (it.id == newParamData.id) newParamData.toParameter() else it
                }
            } else {
                parameters.value + newParamData.toParameter()
            }

            // 更新界面视图
            parameters.value = updatedParams

            // If saving throws, the state already shows the new list, and the catch reports the
            // failure.
            configManager.saveParameters(config.configId, updatedParams)

            // `parameterToEdit` is read here, before `finally` clears it, so the right message is
            // picked.
            showNotification(
                if (parameterToEdit.value != null) customParameterUpdatedText
                else customParameterAddedText
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // The failure text needs a format placeholder such as "%s" for the message. A null
            // message is shown as "Unknown error".
            showNotification(String.format(addCustomParameterFailedText, e.message ?: "Unknown error"))
        } finally {
            // Runs after both success and failure.
            showAddParameterDialog.value = false
            parameterToEdit.value = null
        }
    }

    /** The coroutine-block form that `CardSettingsCallback` launches; the last slot is the unused continuation. */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(
        newParamData: CharacterDraft, configManager: ConfigManager, config: ModelConfig, showNotification: (Any?) -> Any?,
        updatedText: String, addedText: String, failedText: String, parameterToEdit: MutableState<Any?>,
        parameters: MutableState<Any?>, showAddParameterDialog: MutableState<Any?>, completion: Any?
    ): suspend CoroutineScope.() -> Unit = {
        save(
            newParamData, configManager, config, { showNotification(it) }, updatedText, addedText, failedText,
            parameterToEdit as MutableState<CharacterDraft?>, parameters as MutableState<List<ModelParameter<*>>>,
            showAddParameterDialog as MutableState<Boolean>
        )
    }
}
