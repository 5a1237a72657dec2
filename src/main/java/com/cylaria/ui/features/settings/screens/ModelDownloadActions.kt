package com.cylaria.ui.features.settings.screens

import com.cylaria.data.mnn.MnnModel
import com.cylaria.data.mnn.ModelDownloadManager

/** Starts or resumes [modelName]'s download, from the model's first listed source, else its name as the ModelScope repository id. */
fun startModelDownload(manager: ModelDownloadManager, model: MnnModel, modelName: String) =
    manager.startDownload(modelName, model.sources.values.firstOrNull() ?: modelName)

/** Stops [modelName]'s running download; its partial files stay. */
fun pauseModelDownload(manager: ModelDownloadManager, model: MnnModel, modelName: String) =
    manager.pauseDownload(modelName)

/** Deletes [modelName]'s files and forgets its download (the same delete as [ModelDeleteJob]). */
suspend fun deleteModelDownload(manager: ModelDownloadManager, model: MnnModel, modelName: String) {
    ModelDeleteJob(manager, modelName, androidx.compose.runtime.mutableStateOf<Any?>(null))
}
