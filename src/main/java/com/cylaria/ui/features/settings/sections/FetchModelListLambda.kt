/*
 * Fetches the model list for the endpoint, key and provider currently entered, and writes progress
 * and results into Compose states that the caller owns. It stops early with a notification when
 * the default key is in use, the endpoint is blank, or a key is needed but blank, and in that case
 * it changes no state. Otherwise it sets the loading flag, clears the old error and calls
 * ModelListFetcher. On success it stores the models and opens the dialog; on a failed Result or a
 * thrown exception it fills modelLoadError. It must run inside a coroutine.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.api.chat.llmprovider.ModelListFetcher
import com.cylaria.data.model.ModelOption
import com.cylaria.data.model.ProviderType
import com.cylaria.util.AppLog
import kotlin.coroutines.cancellation.CancellationException

/** Fetch model list from API endpoint. */
internal suspend fun fetchModelList(
    isUsingDefaultApiKey: Boolean,
    context: Context,
    showNotification: (String) -> Unit,
    modelsListSuccessText: String,
    unknownErrorText: String,
    getModelsFailedText: String,
    defaultConfigNoModelsText: String,
    fillEndpointKeyText: String,
    apiKeyInput: MutableState<String>,
    selectedApiProvider: MutableState<ProviderType>,
    apiEndpointInput: MutableState<String>,
    isLoadingModels: MutableState<Boolean>,
    modelLoadError: MutableState<String?>,
    modelsList: MutableState<List<ModelOption>>,
    showModelsDialog: MutableState<Boolean>,
) {
    // Only OPENAI_GENERIC may have no key: with a blank key and that provider, needsApiKey is
    // false and the fetch goes ahead.
    val isOpenAICompatible = selectedApiProvider.value == ProviderType.OPENAI_GENERIC
    val needsApiKey = apiKeyInput.value.isBlank() && !isOpenAICompatible
    if (apiEndpointInput.value.isBlank() || needsApiKey || isUsingDefaultApiKey) {
        // The default-key message is checked first, so it wins even when the endpoint is also
        // blank.
        if (isUsingDefaultApiKey) {
            AppLog.debug("ModelApiSettings", "usingdefaultconfiguration\uff0cnotgetmodellist")
            showNotification(defaultConfigNoModelsText)
        } else {
            AppLog.debug("ModelApiSettings", "APIendpointorkeyfornull")
            showNotification(fillEndpointKeyText)
        }
        return
    }
    // Both values are set before the try, so the finally block always resets the flag, and an
    // error from an earlier attempt does not linger.
    isLoadingModels.value = true
    modelLoadError.value = null

    BrainHelpers.logConcatenated(
        "startgetmodellist: endpoint=",
        apiEndpointInput.value,
        ", APItype=",
        selectedApiProvider.value.name,
        section = "ModelApiSettings",
    )

    try {
        val result = ModelListFetcher.getModelsList(
            context = context,
            apiKey = apiKeyInput.value,
            apiEndpoint = apiEndpointInput.value,
            provider = selectedApiProvider.value,
        )

        // Failure can come either as a failed Result or as an exception caught below, and both end
        // in the same error state and notification.
        if (result.isSuccess) {
            val models = result.getOrThrow()
            AppLog.debug("ModelApiSettings", "modellistgetsuccess\uff0c ${models.size} model")
            modelsList.value = models
            showModelsDialog.value = true
            // modelsListSuccessText is formatted with one argument, the count, so 12 models fill
            // its placeholder with 12.
            showNotification(String.format(modelsListSuccessText, models.size))
        } else {
            val exception = result.exceptionOrNull()
            val errMsg = exception?.message ?: unknownErrorText
            AppLog.error("ModelApiSettings", "modellistgetfailed: $errMsg")
            modelLoadError.value = String.format(getModelsFailedText, errMsg)
            showNotification(modelLoadError.value ?: String.format(getModelsFailedText, ""))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLog.errorWithThrowable("ModelApiSettings", "getmodellistexception", e)
        modelLoadError.value = String.format(getModelsFailedText, e.message ?: "")
        showNotification(modelLoadError.value ?: String.format(getModelsFailedText, ""))
    } finally {
        // This runs on success, on failure and on cancellation, so the loading indicator never
        // stays on.
        isLoadingModels.value = false
        AppLog.debug("ModelApiSettings", "modellistgetstreamdone")
    }
}
