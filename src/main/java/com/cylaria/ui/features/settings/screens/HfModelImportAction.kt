/*
 * Checks with a HEAD request that a remote model file is reachable, then hands it to
 * DownloadLauncher and clears the input field. The url and fileName refs are read when invoke
 * runs, so their current elements are used. UI state is written on Dispatchers.Main. On failure
 * the busy flag is cleared and the message goes into hfError.
 */
package com.cylaria.ui.features.settings.screens

import okhttp3.OkHttpClient.Builder as OkHttpClientBuilder
import okhttp3.Request.Builder as RequestBuilder
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit

internal class HfModelImportAction(
    private val url: Ref.ObjectRef<String>,
    private val fileName: Ref.ObjectRef<String>,
    private val dest: File,
    private val hfBusy: MutableState<Boolean>,
    private val jobsMap: SnapshotStateMap<String, DownloadJob>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val progressMap: SnapshotStateMap<String, Float>,
    private val onModelSelected: (File) -> Unit,
    private val existingFiles: MutableState<List<File>>,
    private val onDeviceFiles: MutableState<List<File>>,
    private val hfInput: MutableState<String>,
    private val hfError: MutableState<String?>
) {
    suspend operator fun invoke() {
        try {
            // 15 second timeout
            val http = (
                OkHttpClientBuilder().apply { callTimeout(15L, TimeUnit.SECONDS) }
            ).build()
            // HEAD request to check that the file exists
            val resp = http.newCall(
                RequestBuilder().apply {
                    url(url.element)
                    method("HEAD", null)
                }.build()
            ).execute()
            val code = resp.code
            // Only the status code is needed, so the response is closed at once to release the
            // connection.
            resp.close()
            val ok = resp.isSuccessful || code == 200
            // Any status outside 2xx, such as 404, becomes an exception caught below, so hfError
            // reads "Not found (HTTP 404)". Network failures thrown by execute land in the same
            // catch.
            if (!ok) throw Exception("Not found (HTTP $code)")

            // The busy flag covers only the reachability check and is cleared before the download
            // is handed off.
            withContext(Dispatchers.Main) { hfBusy.value = false }

            // fileName.element is both the job key and the display name.
            DownloadLauncher.startDownload(
                jobsMap, context, scope, progressMap,
                onModelSelected, existingFiles, onDeviceFiles,
                key = fileName.element,
                url = url.element,
                dest = dest,
                displayName = fileName.element
            )
            // The input is cleared only if startDownload returns without throwing. Otherwise it
            // stays, and the error is shown.
            withContext(Dispatchers.Main) { hfInput.value = "" }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                hfBusy.value = false
                // An exception with no message falls back to "Import failed".
                hfError.value = e.message ?: "Import failed"
            }
        }
    }
}
