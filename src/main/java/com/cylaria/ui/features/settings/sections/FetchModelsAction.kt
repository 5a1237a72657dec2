/*
 * Starts a model-list fetch for the settings screen and reports progress through onStatus. Each
 * call takes one of two paths, chosen by flags fixed at construction: an on-device path that hands
 * off to loadLocalModels, or a remote path that logs the endpoint and provider type and then hands
 * off to fetchModelList. Both paths post a status message right away and then launch the real work
 * in scope, passing on the shared loading, error, model-list and visibility states.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context

import androidx.compose.runtime.MutableState

import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.model.ModelOption
import com.cylaria.data.model.ProviderType
import com.cylaria.util.AppLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Acts as a plain () -> Unit callback. isLocalMode (an MNN provider) and isBusy (a llama.cpp
 * provider) are fixed at construction, not read when invoked.
 */
internal class FetchModelsAction(
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val modelsState: MutableState<List<ModelOption>>,
    private val showModelsState: MutableState<Boolean>,
    private val endpointState: MutableState<String>,
    private val apiTypeState: MutableState<ProviderType>,
    private val apiKeyState: MutableState<String>,
    private val scope: CoroutineScope,
    private val onStatus: (String) -> Unit,
    private val isLocalMode: Boolean,
    private val isBusy: Boolean,
    private val isUsingDefaultApiKey: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Either flag selects the on-device path, but only isLocalMode is passed on, so
        // loadLocalModels receives false when only isBusy is true.
        if (isLocalMode || isBusy) {
            AppLog.debug("ModelApiSettings", "getlocalmodellist")
            val loading = context.getString(R.string.getting_models_list)
            // Despite its name, this holds the models_list_success text.
            val emptyList = context.getString(R.string.models_list_success)
            onStatus(loading)
            scope.launch {
                loadLocalModels(
                    isLocalMode,
                    context,
                    onStatus,
                    emptyList,
                    loadingState,
                    errorState,
                    modelsState,
                    showModelsState,
                )
            }
            // Returning here stops the remote fetch below from also running for on-device
            // providers.
            return
        }
        // 内部打印的实际值，不会被翻译（不应翻译）
        BrainHelpers.logConcatenated(
            "modellistperby - APIendpoint: ",
            endpointState.value,
            ", APItype: ",
            apiTypeState.value.name,
            "ModelApiSettings",
        )
        // 状态消息（用户看到的，需要翻译）
        val gettingModelsList = context.getString(R.string.getting_models_list)
        // Every message is resolved from resources before the launch, so the coroutine receives
        // only plain strings.
        val unknownError = context.getString(R.string.unknown_error)
        val getModelsListFailed = context.getString(R.string.get_models_list_failed)
        val noModelsList = context.getString(R.string.default_config_no_models_list)
        val fillEndpointAndKey = context.getString(R.string.fill_endpoint_and_key)
        val modelsListSuccess = context.getString(R.string.models_list_success)
        val refreshModelsFailed = context.getString(R.string.refresh_models_failed)
        // The status is posted before the launch, so the in-progress message appears even before
        // the coroutine starts.
        onStatus(gettingModelsList)
        scope.launch {
            fetchModelList(
                isUsingDefaultApiKey,
                context,
                onStatus,
                modelsListSuccess,
                unknownError,
                getModelsListFailed,
                noModelsList,
                fillEndpointAndKey,
                apiKeyState,
                apiTypeState,
                endpointState,
                loadingState,
                errorState,
                modelsState,
                showModelsState,
            )
        }
    }
}
