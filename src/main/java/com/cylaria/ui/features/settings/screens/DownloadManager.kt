package com.cylaria.ui.features.settings.screens

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Downloads one model file to [targetFile] through a ".part" file, resuming a partial one with a
 * Range request, and reports progress (fraction, bytes so far, total). [onComplete] and [onError]
 * run on the main thread. Hugging Face and GitHub release addresses follow the download settings, so
 * another host can serve the files.
 */
class DownloadManager(
    private val context: Context,
    private val modelUrl: String,
    private val targetFile: File,
    private val onProgress: (Float, Long, Long) -> Unit,
    private val onComplete: () -> Unit,
    private val onError: (String) -> Unit,
) {
    /** True when the whole file was written. */
    suspend fun download(): Boolean {
        val part = File(targetFile.path + ".part")
        return try {
            val url = URL(resolve(context, modelUrl))
            val done = part.takeIf { it.exists() }?.length() ?: 0L
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 60_000
            if (done > 0) connection.setRequestProperty("Range", "bytes=$done-")
            try {
                val code = connection.responseCode
                // 206 continues the partial file; a 200 answer starts it over.
                val append = code == HttpURLConnection.HTTP_PARTIAL
                if (code != HttpURLConnection.HTTP_OK && !append) throw IOException("HTTP $code")
                val start = if (append) done else 0L
                val total = connection.contentLengthLong.takeIf { it >= 0 }?.plus(start) ?: -1L
                var written = start
                connection.inputStream.use { input ->
                    java.io.FileOutputStream(part, append).use { output ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            // A cancelled download stops here, before writing another byte.
                            coroutineContext.ensureActive()
                            output.write(buffer, 0, n)
                            written += n
                            if (total > 0) onProgress(written.toFloat() / total, written, total)
                        }
                    }
                }
                if (total > 0 && written != total) throw IOException("Incomplete download: $written of $total bytes")
            } finally {
                connection.disconnect()
            }
            targetFile.delete()
            if (!part.renameTo(targetFile)) throw IOException("Could not move ${part.name}")
            withContext(Dispatchers.Main) { onComplete() }
            true
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { onError(e.message ?: e.javaClass.simpleName) }
            false
        }
    }

    companion object {
        const val PREFS_NAME = "model_download_prefs"
        const val KEY_HF_BASE_URL = "huggingface_base_url"
        const val HF_BASE_URL = "https://huggingface.co"
        const val KEY_GITHUB_BASE_URL = "github_base_url"
        const val GITHUB_BASE_URL = "https://github.com"

        /** [url] with the Hugging Face or GitHub release host replaced by the configured one. */
        fun resolve(context: Context, url: String): String {
            val (key, host) = if (url.startsWith(GITHUB_BASE_URL)) KEY_GITHUB_BASE_URL to GITHUB_BASE_URL else KEY_HF_BASE_URL to HF_BASE_URL
            val base = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null)?.trimEnd('/')
            return if (base != null && url.startsWith(host)) base + url.removePrefix(host) else url
        }
    }
}
