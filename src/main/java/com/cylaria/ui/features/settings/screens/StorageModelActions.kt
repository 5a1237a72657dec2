package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A model of the on-device model catalogue, as its download card shows it. */
typealias StorageModel = MultimodalEntry

/** The name on the model's card. */
val StorageModel.name: String get() = displayName

/** The model's tags, one small chip each. */
@Composable
fun ModelTagChips(model: StorageModel) {
    model.tags.forEach { tag ->
        Surface(shape = RoundedCornerShape(6.dp), color = MaterialTheme.colorScheme.secondaryContainer) {
            Text(tag, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** Deletes the model's downloaded file; a file that cannot be deleted is reported in [downloadError]. */
fun deleteDownloadedModel(
    model: StorageModel,
    context: Context,
    downloadError: MutableState<String?>,
    importSuccess: MutableState<Boolean>,
    showReturnDialog: MutableState<Boolean>,
) {
    val file = getModelFile(context, model.destSubdir, model.fileName)
    if (file.exists() && !file.delete()) {
        downloadError.value = "Could not delete ${model.fileName}"
        return
    }
    importSuccess.value = false
    showReturnDialog.value = false
}

/** The running download of each model, by the model's id. */
private val modelDownloadJobs = java.util.concurrent.ConcurrentHashMap<String, Job>()

/** Stops the model's running download and forgets it, so its card offers the download again. */
fun cancelModelDownload(downloadProgress: SnapshotStateMap<String, Boolean>, model: StorageModel) {
    modelDownloadJobs.remove(model.id)?.cancel()
    downloadProgress.remove(model.id)
}

/**
 * Downloads the model into its folder (see [getModelFile]); the model counts as downloading while
 * [downloadProgress] holds its id, and [downloadStatus] tells how the download ended.
 */
fun startModelDownload(
    model: StorageModel,
    context: Context,
    downloadProgress: SnapshotStateMap<String, Boolean>,
    scope: CoroutineScope,
    downloadGeneration: SnapshotStateMap<String, Boolean>,
    showSection: (String) -> Boolean,
    pendingReturnDownloadId: MutableState<String?>,
    downloadStatus: MutableState<String?>,
) {
    downloadProgress[model.id] = true
    pendingReturnDownloadId.value = model.id
    modelDownloadJobs[model.id] = scope.launch(Dispatchers.IO) {
        DownloadManager(
            context = context,
            modelUrl = model.downloadUrl,
            targetFile = getModelFile(context, model.destSubdir, model.fileName),
            onProgress = { _, _, _ -> },
            onComplete = { downloadStatus.value = "Downloaded ${model.displayName}" },
            onError = { message -> downloadStatus.value = message },
        ).download()
        downloadProgress.remove(model.id)
    }
}
