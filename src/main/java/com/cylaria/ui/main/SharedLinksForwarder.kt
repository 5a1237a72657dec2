/*
 * Hands shared link strings to `SharedContentHolder`, logs success, and on any exception shows the
 * shared-files failure toast with the error message. The activity's pending links are cleared on
 * both paths.
 */
package com.cylaria.ui.main

import android.widget.Toast
import com.cylaria.R
import com.cylaria.util.AppLog

class SharedLinksForwarder(
    private val urls: List<String>,
    private val activity: MainActivity,
) {
    suspend fun run() {
        try {
            SharedContentHolder.setSharedTexts(urls)
            AppLog.debug(
                activity.logTag,
                "Successfully passed shared links to SharedFileHandler"
            )
            activity.pendingSharedLinks = null
        } catch (error: Exception) {
            AppLog.errorWithThrowable(activity.logTag, "Failed to process shared links", error)
            Toast.makeText(
                activity,
                activity.getString(R.string.chat_process_shared_files_failed, error.message ?: ""),
                Toast.LENGTH_LONG
            ).show()
            // Cleared here too, so a failed batch of links is not processed again.
            activity.pendingSharedLinks = null
        }
    }
}
