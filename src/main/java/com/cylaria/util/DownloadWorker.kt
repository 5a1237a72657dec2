/*
 * Downloads one byte range of a URL into a file over HTTP, as a Runnable. run opens a GET with a
 * Range header, checks the status, and streams the body into destination starting at startByte.
 * Each chunk is added to the shared bytesDownloaded counter, and the new total is reported with
 * totalBytes to onProgress. Whatever the outcome, it records its error in errorRef unless one is
 * already there, disconnects, and counts down latch, so a caller awaiting the latch can then read
 * errorRef.
 */
package com.cylaria.util

import com.canhub.cropper.u_2
import com.cylaria.core.tools.defaultTool.standard.SupersedeAction
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class DownloadWorker(
    private val url: String,
    private val errorRef: AtomicReference<Throwable?>,
    private val latch: CountDownLatch,
    private val headers: Map<String, String>,
    private val startByte: Long,
    private val endByte: Long,
    private val destination: File,
    private val bytesDownloaded: AtomicLong,
    private val onProgress: SupersedeAction,
    private val totalBytes: Long
) : Runnable {
    override fun run() {
        var connection: HttpURLConnection? = null
        var workException: Throwable? = null
        try {
            connection = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                u_2.a(this, headers)
                setRequestProperty("Accept-Encoding", "identity")
                instanceFollowRedirects = true // Enable redirect handling
                connectTimeout = 15000
                readTimeout = 30000
                setRequestProperty("Range", "bytes=$startByte-$endByte")
            }

            // Streams data from the socket into local file
            val inputStream = try {
                val code = connection.responseCode
                // A 200 is accepted only when the range is the whole file, e.g. startByte 0 and
                // endByte 999 with totalBytes 1000; otherwise a full body would be written at
                // startByte.
                if (code == HttpURLConnection.HTTP_PARTIAL ||
                    (code == HttpURLConnection.HTTP_OK && startByte == 0L && endByte >= totalBytes - 1)) {
                    connection.inputStream
                } else {
                    throw RuntimeException("HTTP $code")
                }
            } catch (e: Throwable) {
                workException = e
                // Returning here still runs the outer finally, so the error is recorded and the
                // latch released.
                return // finally block
            }

            inputStream.use { input ->
                RandomAccessFile(destination, "rw").use { raf ->
                    raf.seek(startByte)
                    val buffer = ByteArray(65536)
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } > 0) {
                        raf.write(buffer, 0, bytesRead)

                        // Report progress
                        onProgress(bytesDownloaded.addAndGet(bytesRead.toLong()), totalBytes)
                    }
                }
            }
        } catch (e: Throwable) {
            workException = e
        } finally {
            // Report success/failure to caller
            try {
                // Keep the first error reported by any worker
                while (!errorRef.compareAndSet(null, workException) && errorRef.get() == null) {
                }
            } finally {
                connection?.disconnect()
                // Counted down last, after errorRef is set, so a caller released by the latch sees
                // the error.
                latch.countDown()
            }
        }
    }
}
