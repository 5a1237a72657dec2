/*
 * Fetches the locally installed model list from either the MNN or the llama source and publishes
 * the result through the caller's Compose state holders. On success it stores the list, raises the
 * dialog flag and sends a notification with the count. On failure it stores a localized error and
 * sends that as the notification. isLoadingModels brackets the whole call: it is set before the
 * fetch and reset in finally.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.ModelListFetcher
import com.cylaria.data.model.ModelOption
import com.cylaria.util.AppLog
import kotlin.coroutines.cancellation.CancellationException

/**
 * Load a locally installed list of models and show a dialog containing the list.
 */
suspend fun loadLocalModels(
    isMnnProvider: Boolean,
    context: Context,
    showNotification: (String) -> Unit,
    modelsListSuccessText: String,
    isLoadingModels: MutableState<Boolean>,
    modelLoadError: MutableState<String?>,
    modelsList: MutableState<List<ModelOption>>,
    showModelsDialog: MutableState<Boolean>
) {
    isLoadingModels.value = true
    // Clearing the previous error first keeps a stale message from showing during a fresh attempt.
    modelLoadError.value = null

    try {
        val result = if (isMnnProvider) {
            ModelListFetcher.getMnnLocalModels(context)
        } else {
            ModelListFetcher.getLlamaLocalModels(context)
        }
        result.fold(
            onSuccess = { models ->
                AppLog.d("ModelApiSettings", "localmodellistgetsuccess\uff0c ${models.size} model")
                modelsList.value = models
                showModelsDialog.value = true
                showNotification(String.format(modelsListSuccessText, models.size))
            },
            onFailure = { exception ->
                val message = exception.message ?: context.getString(R.string.unknown_error)
                AppLog.e("ModelApiSettings", "localmodellistgetfailed: $message")
                modelLoadError.value = context.getString(R.string.get_models_list_failed, message)
                showNotification(modelLoadError.value!!)
            }
        )
    } catch (e: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate instead of being reported as a load
        // failure. The finally block still resets the loading flag.
        throw e
    } catch (e: Exception) {
        AppLog.e("ModelApiSettings", "getlocalmodellistexception", e)
        modelLoadError.value = context.getString(R.string.get_models_list_failed, e.message ?: "")
        showNotification(modelLoadError.value!!)
    } finally {
        isLoadingModels.value = false
    }
}
