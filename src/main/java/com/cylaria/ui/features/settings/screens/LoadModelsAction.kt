/*
 * Loads the model list through ModelDownloadManager and writes progress, error and result into
 * three Compose states owned by the caller, which observes them to recompose.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.mnn.ModelDownloadManager
import com.cylaria.data.mnn.MnnModel

/**
 * 加载模型列表 action：置加载状态 → 调用 [ModelDownloadManager.loadModels]
 * → 失败时写回失败提示，成功时写回模型列表 → 清加载状态。
 */
class LoadModelsAction(
    private val downloadManager: ModelDownloadManager,
    private val loadFailedMessage: String,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val modelList: MutableState<List<MnnModel>>
) {

    suspend operator fun invoke() {
        isLoading.value = true
        // Clearing the error first stops an earlier failure from showing during a retry; on
        // failure, modelList keeps its previous value.
        errorMessage.value = null
        downloadManager.loadModels()
            .onSuccess { models -> modelList.value = models }
            .onFailure { errorMessage.value = it.message ?: loadFailedMessage }
        isLoading.value = false
    }
}
