package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A running model download, keyed in the import page's job map. */
typealias DownloadJob = Job

/** The model download page's catalogue and size text, for the cards that list model files. */
object DownloadLauncher {
    /** The multimodal model catalogue; see the page's [com.cylaria.ui.features.settings.screens.buildModelCatalog]. */
    fun buildModelCatalog(): Map<ModelCategory, List<MultimodalEntry>> =
        com.cylaria.ui.features.settings.screens.buildModelCatalog()

    /** [bytes] as text in binary units; see the page's [com.cylaria.ui.features.settings.screens.formatBytes]. */
    fun formatBytes(bytes: Long): String = com.cylaria.ui.features.settings.screens.formatBytes(bytes)

    /**
     * A model import's download under key: url goes into dest with its progress in progressMap
     * (-1 on failure). When it completes, both file lists are read again from dest's folder and dest
     * goes to onModelSelected. A key already downloading is not started twice.
     */
    fun startDownload(
        jobsMap: SnapshotStateMap<String, DownloadJob>, context: Context, scope: CoroutineScope,
        progressMap: SnapshotStateMap<String, Float>, onModelSelected: (File) -> Unit,
        existingFiles: MutableState<List<File>>, onDeviceFiles: MutableState<List<File>>,
        key: String, url: String, dest: File, displayName: String
    ) {
        if (key in jobsMap) return
        dest.parentFile?.mkdirs()
        progressMap[key] = 0f
        jobsMap[key] = scope.launch(Dispatchers.IO) {
            DownloadManager(
                context = context, modelUrl = url, targetFile = dest,
                onProgress = { prog, _, _ -> progressMap[key] = prog },
                onComplete = {
                    val files = dest.parentFile?.listFiles()?.filter { it.isFile }.orEmpty()
                    existingFiles.value = files
                    onDeviceFiles.value = files
                    onModelSelected(dest)
                },
                onError = { progressMap[key] = -1f },
            ).download()
            jobsMap.remove(key)
        }
    }
}
