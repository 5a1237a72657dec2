/*
 * Writes the current download-state map to a JSON file in the app's files directory. When the map
 * is empty it deletes that file instead, so loadDownloadStates later finds nothing to restore.
 */
package com.cylaria.data.mnn

import com.cylaria.util.AppLog
import java.io.File
import kotlinx.serialization.encodeToString

private const val TAG = "MnnModelDownloadMgr"
private const val PERSISTENT_STATE_FILENAME = "mnn_download_states.json"

internal suspend fun ModelDownloadManager.saveDownloadStates() {
    try {
        val persistentFile = File(context.filesDir, PERSISTENT_STATE_FILENAME)
        // The values are copied into a list before encoding, so the JSON comes from that copy
        // rather than from the live map.
        val statesToSave = downloadStates.values.toList()

        if (statesToSave.isEmpty()) {
            if (persistentFile.exists()) {
                persistentFile.delete()
            }
        } else {
            val jsonString = json.encodeToString(statesToSave)
            persistentFile.writeText(jsonString)
        }
        AppLog.debug(TAG, "successsave ${statesToSave.size} downloadstate")
    } catch (e: Exception) {
        // Failures are only logged, and callers get no signal that the save did not happen.
        AppLog.errorWithThrowable(TAG, "savestatefailed", e)
    }
}
