/*
 * Suspending action that asks the download manager to start fetching the model from downloadUrl,
 * identified by its model name.
 */
package com.cylaria.ui.features.settings.screens

private class DownloadModelCoroutine(private val downloadManager: com.cylaria.data.mnn.ModelDownloadManager, private val model: com.cylaria.data.mnn.MnnModel, private val downloadUrl: String) {
  suspend operator fun invoke() {
    downloadManager.startDownload(model.modelName, downloadUrl)
  }
}
