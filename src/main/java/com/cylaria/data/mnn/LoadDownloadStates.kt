/*
 * Restores saved download bookkeeping: it reads a JSON list of persisted states, rebuilds the
 * in-memory map keyed by model name, then checks each model's folder for the bytes that actually
 * exist. A partial byte total becomes a paused state with a progress fraction. A total that
 * reaches the expected size is passed to completeDownload.
 */
package com.cylaria.data.mnn

import com.cylaria.util.AppLog
import java.io.File
import kotlinx.serialization.decodeFromString
import java.util.concurrent.ConcurrentHashMap

private const val TAG = "MnnModelDownloadMgr"
private const val PERSISTENT_STATE_FILENAME = "mnn_download_states.json"
private const val MNN_EXTENSION = ".mnn"
private const val TMP_EXTENSION = ".tmp"

internal suspend fun ModelDownloadManager.loadDownloadStates() {
    val persistentFile = File(context.filesDir, PERSISTENT_STATE_FILENAME)
    // When no saved file exists there is nothing to restore, and the current map is left as it is.
    if (!persistentFile.exists()) {
        return
    }
    try {
        val jsonString = persistentFile.readText()
        if (jsonString.isBlank()) return

        val loadedStates = json.decodeFromString<List<PersistentDownloadState>>(jsonString)
        // This replaces the whole map. If two entries share a model name, associateBy keeps the
        // later one.
        downloadStates = ConcurrentHashMap(loadedStates.associateBy { it.modelName })
        AppLog.debug(TAG, "success ${loadedStates.size} downloadstate")

        loadedStates.forEach { persistentState ->
            val folderName = persistentState.modelFolderName
            val expectedTotalBytes = persistentState.totalBytes
            val taskInfos = persistentState.fileTasks
            val modelName = persistentState.modelName

            val folder = File(ModelDownloadManager.modelsDir, folderName)
            var actualDownloadedBytes: Long = 0

            // Count bytes already on disk, from partial (.tmp) files or fully downloaded ones
            if (taskInfos.isNotEmpty()) {
                actualDownloadedBytes = taskInfos.sumOf { taskInfo ->
                    val tmpFile = File(folder, "${taskInfo.fileName}$TMP_EXTENSION")
                    // A .tmp file counts at whatever length it has, even when a finished target
                    // file also exists.
                    if (tmpFile.exists()) {
                        return@sumOf tmpFile.length()
                    }
                    val targetFile = File(folder, taskInfo.fileName)
                    // A finished file counts only when its length matches the recorded size
                    // exactly; otherwise it adds 0.
                    if (targetFile.exists() && targetFile.length() == taskInfo.fileSize) {
                        return@sumOf targetFile.length()
                    }
                    0L
                }
            } else {
                // Without per-file tasks, the model is treated as one file named after the model
                // with .mnn appended if missing, so "foo" is looked up as foo.mnn.tmp; only that
                // partial file is counted.
                var actualFileName = modelName
                if (!actualFileName.endsWith(MNN_EXTENSION)) {
                    actualFileName += MNN_EXTENSION
                }
                val tmpFile = File(folder, "$actualFileName$TMP_EXTENSION")
                if (tmpFile.exists()) {
                    actualDownloadedBytes = tmpFile.length()
                }
            }

            // For example, 300 of 1000 bytes gives a progress of 0.3 and records a paused state,
            // while 0 bytes records nothing.
            if (actualDownloadedBytes > 0 && actualDownloadedBytes < expectedTotalBytes) {
                val progress = if (expectedTotalBytes > 0) (actualDownloadedBytes.toFloat() / expectedTotalBytes) else 0f
                putPausedState(modelName, PausedState(actualDownloadedBytes, progress))
                AppLog.debug(TAG, "resume '$modelName' forpausestate，into: ${"%.2f".format(progress * 100)}%")
            } else if (actualDownloadedBytes >= expectedTotalBytes && expectedTotalBytes > 0) {
                completeDownload(modelName)
            }
        }

    } catch (e: Exception) {
        // Read and parse errors are logged and swallowed; if decoding fails, the existing map is
        // kept.
        AppLog.errorWithThrowable(TAG, "statefailed", e)
    }
}
