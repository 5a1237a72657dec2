/*
 * Starts a download of the model from downloadUrl through ModelDownloadManager, keyed by the
 * model's name.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.mnn.MnnModel
import com.cylaria.data.mnn.ModelDownloadManager

internal class ModelDownloadAction2(
    private val downloadManager: ModelDownloadManager,
    private val model: MnnModel,
    private val downloadUrl: String
) {
    fun run() {
        downloadManager.startDownload(model.modelName, downloadUrl)
    }
}
