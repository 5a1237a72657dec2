/*
 * Hands files shared into the app to `SharedContentHolder` and logs the result. On failure it
 * shows a long toast with the error message. The activity's pending file list is cleared whether
 * the hand-off succeeds or fails.
 */
package com.cylaria.ui.main

import android.net.Uri
import android.widget.Toast
import com.cylaria.R
import com.cylaria.util.AppLog

class SharedFilesForwarder(
    private val uris: List<Uri>,
    private val activity: MainActivity,
) {
    suspend fun run() {
        try {
            // Any exception thrown here is caught below, and the user sees it instead of the app
            // crashing.
            SharedContentHolder.setSharedFiles(uris)
            AppLog.debug(
                activity.logTag,
                "Successfully passed shared files to SharedFileHandler"
            )
            activity.pendingSharedFiles = null
        } catch (error: Exception) {
            AppLog.errorWithThrowable(activity.logTag, "Failed to process shared files", error)
            Toast.makeText(
                activity,
                activity.getString(R.string.chat_process_shared_files_failed, error.message ?: ""),
                Toast.LENGTH_LONG
            ).show()
            // Cleared on failure as well, so a share that failed is dropped and not retried.
            activity.pendingSharedFiles = null
        }
    }
}
