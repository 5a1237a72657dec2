/*
 * Downloads a file over HTTP into a temporary sibling file, reporting fractional progress into a
 * shared Compose state map, then moves it to its destination and tells the UI. execute runs as an
 * extension on a CoroutineScope so it can check isActive between reads and stop early on
 * cancellation. Toasts, progress updates, the file-list refresh and model selection are switched
 * to the main dispatcher. Destinations ending in .gguf must start with the magic header or the
 * file is discarded. Whatever the outcome, the id's entries in progressMap and jobsMap are removed
 * at the end.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import callbacks.UnaryFunction
import app.agent.plan.HttpClient
import app.agent.plan.HttpClientBuilder
import app.agent.plan.HttpRequestBuilder
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class ModelDownloadJob(
    private val url: String,
    private val dest: File,
    private val progressMap: SnapshotStateMap<String, Float>,
    private val id: String,
    private val context: Context,
    private val fileName: String,
    private val onModelSelected: UnaryFunction<String?>,
    private val existingFiles: MutableState<List<String>>,
    private val onDeviceFiles: MutableState<List<String>>,
    private val jobsMap: SnapshotStateMap<String, Job>,
) {
    suspend fun CoroutineScope.execute() {
        // Writing to dest plus ".tmp" means dest only appears once the download has finished and
        // passed the header check.
        val tmp = File(dest.absolutePath + ".tmp")
        try {
            val clientBuilder = HttpClientBuilder()
            clientBuilder.setConnectTimeout(30L)
            clientBuilder.setReadTimeout(120L)
            clientBuilder.followRedirects = true
            val client = HttpClient(clientBuilder)
            val requestBuilder = HttpRequestBuilder()
            requestBuilder.setUrl(url)
            requestBuilder.header("User-Agent", "Brightwell/1.0")
            val request = requestBuilder.build()
            val response = client.execute(request).execute()
            response.use {
                if (!it.isSuccessful) throw Exception("HTTP ${it.code}")
                val body = it.body ?: throw Exception("Empty body")
                val total = body.contentLength()
                tmp.let { tmpFile ->
                body.byteStream().use { input ->
                    tmpFile.outputStream().use { out ->
                        var done = 0L
                        val buf = ByteArray(8192)
                        while (isActive) {
                            val read = input.read(buf)
                            if (read == -1) break
                            out.write(buf, 0, read)
                            done += read
                            // Progress is published only when the server sent a positive length,
                            // so with an unknown length (-1) the bar never moves; 4096 of 8192
                            // bytes gives 0.5.
                            if (total > 0) withContext(Dispatchers.Main) {
                                progressMap[id] = (done.toFloat() / total.toFloat()).coerceIn(0f, 1f)
                            }
                        }
                    }
                }
            }
                // The read loop also exits when the scope is no longer active, so this tells a
                // cancelled download apart from a complete one.
                if (!isActive) {
                    tmp.delete()
                    throw CancellationException("Cancelled")
                }
                // GGUF files start with the ASCII magic "GGUF"; an unreadable file counts as not GGUF
                val isGguf = try {
                    tmp.inputStream().use { stream ->
                        val bs = ByteArray(4)
                        // A file shorter than four bytes cannot hold the header and is treated as
                        // not GGUF.
                        if (stream.read(bs) != 4) return@use false
                        (bs[0].toInt() == 0x47) && (bs[1].toInt() == 0x47) && (bs[2].toInt() == 0x55 && bs[3].toInt() == 0x46)
                    }
                } catch (e: Exception) {
                    false
                }
                // The header check applies only to .gguf destinations; any other extension is kept
                // unchecked.
                if (!isGguf && dest.absolutePath.endsWith(".gguf", true)) {
                    tmp.delete()
                    throw Exception("Downloaded file is not a valid GGUF (gated model or 404 HTML). If gated, set HF token in settings and retry.")
                }
                // If renameTo fails, the bytes are copied into dest instead and the temporary file
                // is deleted afterwards.
                if (!tmp.renameTo(dest)) {
                    tmp.inputStream().use { input ->
                        dest.outputStream().use { out -> input.copyTo(out) }
                    }
                    tmp.delete()
                }
            }
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Downloaded $fileName", Toast.LENGTH_SHORT).show()
                refreshModelFiles(context, existingFiles, onDeviceFiles)
                onModelSelected(fileName)
            }
        } catch (e: CancellationException) {
            tmp.delete()
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Cancelled $fileName", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            tmp.delete()
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Failed: ${e.message}", Toast.LENGTH_LONG).show()
            }
        } finally {
            // NonCancellable lets this switch to Main even after the job was cancelled, so the
            // progress and job entries for this id are always cleared.
            withContext(NonCancellable + Dispatchers.Main) {
                progressMap.remove(id)
                jobsMap.remove(id)
            }
        }
    }
}
