/*
 * Deletes a downloaded model from the models directory, drops it from the download manager, marks
 * its state failed, and then clears the delete-dialog state.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.mnn.FailedState
import com.cylaria.data.mnn.ModelDownloadManager
import com.cylaria.util.AppLog
import java.io.File

suspend fun ModelDeleteJob(
    downloadManager: ModelDownloadManager,
    modelName: String,
    showDeleteDialog: MutableState<Any?>?
) {
    try {
        val shortName = modelName.substringAfterLast('/')
        val modelDir = File(ModelDownloadManager.modelsDir, shortName)

        // A directory named by the text after the last slash wins; otherwise the .mnn file and its
        // .tmp partial are deleted, so "org/foo" checks directory "foo" but falls back to
        // "org/foo.mnn".
        if (modelDir.exists() && modelDir.isDirectory) {
            modelDir.deleteRecursively()
        } else {
            val fileName = if (modelName.endsWith(".mnn")) modelName else "$modelName.mnn"
            val file = File(ModelDownloadManager.modelsDir, fileName)
            val tmpFile = File(ModelDownloadManager.modelsDir, fileName + ".tmp")
            file.delete()
            tmpFile.delete()
        }

        downloadManager.removeModel(modelName)
        downloadManager.updateState(modelName, FailedState.INSTANCE)
    } catch (e: Exception) {
        AppLog.errorWithThrowable("MnnModelDownloadMgr", "deletemodelfailed", e)
    }
    // This runs even after a caught failure, so the dialog closes either way.
    showDeleteDialog!!.value = null
}
