/*
 * Starts downloading the model from the given URL through the download manager, keyed by the
 * model's name.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.mnn.MnnModel
import com.cylaria.data.mnn.ModelDownloadManager

fun downloadModelCoroutine2(downloadManager: ModelDownloadManager, model: MnnModel, downloadUrl: String) {
    downloadManager.startDownload(model.modelName, downloadUrl)
}
