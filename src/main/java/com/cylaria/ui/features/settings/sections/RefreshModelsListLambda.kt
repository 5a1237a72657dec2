/*
 * Fetches the provider's model list using the typed endpoint and key, and stores it in the
 * screen's state. A loading flag is set around the call and an error message is kept alongside it.
 * A failure returned in the result and an exception thrown by the call are handled the same way:
 * both fill modelLoadError and show it as a notification.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.ModelListFetcher
import com.cylaria.data.model.ProviderType
import com.cylaria.data.model.ModelOption
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun RefreshModelsListLambda(
    isUsingDefaultApiKey: Boolean,
    context: Context,
    showNotification: (String) -> Unit,
    apiEndpointInput: MutableState<String>,
    apiKeyInput: MutableState<String>,
    isLoadingModels: MutableState<Boolean>,
    selectedApiProvider: MutableState<ProviderType>,
    modelsList: MutableState<List<ModelOption>>,
    modelLoadError: MutableState<String?>
) {
    // When the endpoint or key is blank, or the default key is in use, nothing happens: the
    // loading flag is not set and the list stays as it was.
    if (apiEndpointInput.value.isNotBlank()
        && apiKeyInput.value.isNotBlank()
        && !isUsingDefaultApiKey) {

        isLoadingModels.value = true
        try {
            val result = ModelListFetcher.getModelsList(
                context,
                apiKeyInput.value,
                apiEndpointInput.value,
                selectedApiProvider.value
            )

            // Success replaces the list and clears any earlier modelLoadError.
            result.onSuccess { models ->
                modelsList.value = models
                modelLoadError.value = null
            }.onFailure { error ->
                modelLoadError.value = context.getString(
                    R.string.refresh_models_list_failed,
                    error.message ?: context.getString(R.string.unknown_error)
                )
                showNotification.invoke(
                    modelLoadError.value ?: context.getString(R.string.refresh_models_failed)
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a cancelled coroutine ends without setting
            // modelLoadError or showing a notice.
            throw e
        } catch (e: Exception) {
            modelLoadError.value = context.getString(
                R.string.refresh_models_list_failed,
                e.message ?: context.getString(R.string.unknown_error)
            )
            showNotification.invoke(
                modelLoadError.value ?: context.getString(R.string.refresh_models_failed)
            )
        } finally {
            // This runs after success, failure and cancellation alike, so the loading flag never
            // stays set.
            isLoadingModels.value = false
        }
    }
}
