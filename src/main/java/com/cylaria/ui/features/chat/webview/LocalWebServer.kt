package com.cylaria.ui.features.chat.webview

import android.content.Context
import android.webkit.MimeTypeMap
import com.cylaria.util.AppLog
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/** What a [LocalWebServer] serves. */
enum class ServerType { WORKSPACE, COMPUTER }

/**
 * A small HTTP server on a loopback port that serves the files of the chat's workspace to the
 * web preview (index.html for a folder). One server per [ServerType].
 */
class LocalWebServer private constructor(private val context: Context, val type: ServerType) {
    val isRunning = AtomicBoolean(false)
    @Volatile private var socket: ServerSocket? = null
    @Volatile private var root: File? = null
    @Volatile var workspaceEnv: String? = null
        private set

    val port: Int get() = socket?.localPort ?: -1
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start() {
        if (!isRunning.compareAndSet(false, true)) return
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        socket = server
        thread(name = "LocalWebServer-$type", isDaemon = true) {
            while (isRunning.get()) {
                val client = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) {
                    try { client.use { serve(it) } } catch (e: IOException) { AppLog.debug(TAG, "$type request failed: ${e.message}") }
                }
            }
        }
        AppLog.debug(TAG, "$type server on $baseUrl")
    }

    fun stop() {
        isRunning.set(false)
        socket?.close()
        socket = null
    }

    /** Serves [workspace] (a folder path) from now on. */
    fun updateChatWorkspace(workspace: String, workspaceEnv: String?) {
        root = File(workspace)
        this.workspaceEnv = workspaceEnv
    }

    fun setWorkspace(workspace: String, workspaceEnv: String?) = updateChatWorkspace(workspace, workspaceEnv)

    private fun serve(client: Socket) {
        val reader = client.getInputStream().bufferedReader()
        val requestLine = reader.readLine() ?: return
        while (!reader.readLine().isNullOrEmpty()) { /* headers */ }
        val path = URLDecoder.decode(requestLine.split(" ").getOrElse(1) { "/" }.substringBefore('?'), "UTF-8")
        val base = root
        var file = base?.let { File(it, path.trimStart('/')) }
        if (file != null && file.isDirectory) file = File(file, "index.html")
        val out = client.getOutputStream()
        val inside = file != null && base != null && file.canonicalPath.startsWith(base.canonicalPath.trimEnd(File.separatorChar) + File.separator)
        if (!inside || !file.isFile) {
            val body = "Not found".toByteArray()
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray())
            out.write(body)
        } else {
            val bytes = file.readBytes()
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream"
            out.write("HTTP/1.1 200 OK\r\nContent-Type: $mime\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
            out.write(bytes)
        }
        out.flush()
    }

    companion object {
        private const val TAG = "LocalWebServer"
        private val servers = ConcurrentHashMap<ServerType, LocalWebServer>()

        fun getInstance(context: Context, type: ServerType): LocalWebServer =
            servers.getOrPut(type) { LocalWebServer(context.applicationContext ?: context, type) }
    }
}
