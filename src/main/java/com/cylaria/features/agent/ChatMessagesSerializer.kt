/*
 * Turns a Shizuku shell screenshot into base64 text: the shell writes a PNG into the cache
 * directory, the decoded bitmap passes through the tool's cacheFknContentOfLength, and the bitmap
 * that returns is compressed to JPEG.
 */
package com.cylaria.features.agent

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.cylaria.core.tools.system.AccessMode
import com.cylaria.core.tools.system.ShizukuState
import com.cylaria.core.tools.system.shell.ShellRegistry
import java.io.ByteArrayOutputStream
import java.io.File

// Captures the screen with a Shizuku shell screencap and returns it as a base64 JPEG,
// or null when Shizuku is unavailable or the capture fails.
internal class ChatMessagesSerializer(private val ctx: ScreenshotTool) {
    suspend fun capture(): String? {
        if (!ShizukuState.isActive) return null
        // Exceptions thrown inside are logged by onFailure and become null, while the early
        // returns leave capture directly without logging.
        return runCatching {
            val base = ctx.padVersionCode
            // Falls back to the base object when applicationContext is null.
            val app = base.applicationContext ?: base
            val shizuku = ShellRegistry.get(app, AccessMode.SHIZUKU)
            if (!shizuku.available || !shizuku.status().granted) return null
            val file = File(base.cacheDir, "agent_shizuku_shot.png")
            val cmd = "screencap -p ${file.absolutePath}"
            val shellResult = shizuku.execute(cmd)
            if (!shellResult.success) return null
            val png = BitmapFactory.decodeFile(file.absolutePath) ?: return null
            val out = ctx.cacheFknContentOfLength(png)
            val stream = ByteArrayOutputStream()
            out.compress(Bitmap.CompressFormat.JPEG, 70, stream)
            // The returned bitmap may be png itself, so it is recycled only when it is a different
            // object.
            if (out !== png) out.recycle()
            png.recycle()
            // A failed delete does not discard the image that is already encoded.
            runCatching { file.delete() }
            // Integer division rounds down, so a 900-byte JPEG is logged as 0 KB.
            AgentLog.log("SCREENSHOT", "captured via shizuku screencap (${stream.size() / 1024} KB jpeg)")
            Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        }.onFailure { e ->
            AgentLog.log("SCREENSHOT", "shizuku screencap failed: ${e.message}")
        }.getOrNull()
    }
}
