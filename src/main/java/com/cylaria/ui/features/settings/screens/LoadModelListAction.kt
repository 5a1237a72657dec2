/*
 * Fetches the model list from the download manager, clearing any earlier error and setting
 * isLoading for the duration of the fetch.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.mnn.ModelDownloadManager

internal class LoadModelListAction(
    private val downloadManager: ModelDownloadManager,
    private val loadFailedMessage: String,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val modelList: MutableState<List<Any>>
) {
    suspend operator fun invoke() {
        isLoading.value = true
        errorMessage.value = null

        val result = downloadManager.fetchModelList()

        if (result.isSuccess) {
            // A success that holds null becomes an empty list.
            val allModels = result.getOrNull() ?: emptyList()
            modelList.value = allModels
        } else {
            // On failure the previous modelList is kept, and loadFailedMessage is used when the
            // exception has no message.
            errorMessage.value = result.exceptionOrNull()?.message ?: loadFailedMessage
        }

        isLoading.value = false
    }
}
