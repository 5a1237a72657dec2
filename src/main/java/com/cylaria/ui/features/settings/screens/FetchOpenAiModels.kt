/*
 * Fetches the model list for an OpenAI-compatible endpoint from the entered key and URL, then
 * writes the outcome into Compose states: the list on success, a localized error message on
 * failure. The refreshing flag is cleared in a finally block. The class wraps the same call for
 * callers that hold untyped states, casting each one back before delegating.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.ModelListFetcher
import com.cylaria.data.model.ProviderType

suspend fun FetchOpenAiModels(
    context: Context,
    ttsApiKeyInput: MutableState<String>,
    ttsUrlTemplateInput: MutableState<String>,
    openAiModels: MutableState<List<Any?>?>,
    openAiModelsFetchError: MutableState<String>,
    openAiModelsRefreshing: MutableState<Boolean>
) {
    // The finally block resets the refreshing flag on every exit, including when getModelsList
    // throws; the exception is still rethrown.
    try {
        val result = ModelListFetcher.getModelsList(
            context,
            ttsApiKeyInput.value,
            ttsUrlTemplateInput.value,
            ProviderType.OPENAI_GENERIC
        )
        // On success only the list is written. If the error has no message, "Unknown error" fills
        // the string placeholder.
        result.onSuccess {
            openAiModels.value = it
        }.onFailure { error ->
            openAiModelsFetchError.value =
                context.getString(R.string.speech_services_openai_models_fetch_failed, error.message ?: "Unknown error")
        }
    } finally {
        openAiModelsRefreshing.value = false
    }
}

/** [FetchOpenAiModels] as the job ExportActionHandler runs: the same states in the same order, untyped. */
@Suppress("UNCHECKED_CAST")
class FetchOpenAiModels(
    private val context: Context,
    private val ttsApiKeyInput: MutableState<Any?>,
    private val ttsUrlTemplateInput: MutableState<Any?>,
    private val openAiModels: MutableState<Any?>,
    private val openAiModelsFetchError: MutableState<Any?>,
    private val openAiModelsRefreshing: MutableState<Boolean>,
) {
    /**
     * These casts are unchecked generic casts, so a state holding another type fails only when its
     * value is later used as a String or List.
     */
    suspend fun run() = FetchOpenAiModels(
        context,
        ttsApiKeyInput as MutableState<String>,
        ttsUrlTemplateInput as MutableState<String>,
        openAiModels as MutableState<List<Any?>?>,
        openAiModelsFetchError as MutableState<String>,
        openAiModelsRefreshing,
    )
}
