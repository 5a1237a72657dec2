package com.cylaria.data.mcp

import com.cylaria.util.AppLog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the archive at [url] into the cache as the zip of plugin [serverId], reporting
 * [DownloadingState] progress when the size is known. Returns the file, or null when the server
 * does not answer 200 or the transfer fails.
 */
internal fun RepoZipDownloader(
    repo: McpRepository,
    serverId: String,
    url: String,
    progressCallback: McpProgressCallback
): File? {
    val target = File(File(repo.context.cacheDir, "mcp_downloads"), "$serverId.zip")
    return try {
        target.parentFile?.mkdirs()
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 60_000
        connection.instanceFollowRedirects = true
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            AppLog.error("MCPRepository", "download failed, response: ${connection.responseCode}, URL: $url")
            connection.disconnect()
            return null
        }
        val total = connection.contentLengthLong
        var done = 0L
        var lastProgress = -1
        connection.inputStream.use { input ->
            target.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    if (total > 0) {
                        val progress = (done * 100 / total).toInt()
                        if (progress != lastProgress) {
                            progressCallback(DownloadingState(progress))
                            lastProgress = progress
                        }
                    }
                }
            }
        }
        connection.disconnect()
        target
    } catch (e: Exception) {
        AppLog.errorWithThrowable("MCPRepository", "download of $url failed", e)
        target.delete()
        null
    }
}
