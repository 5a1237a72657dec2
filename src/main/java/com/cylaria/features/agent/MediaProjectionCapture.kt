/*
 * Takes a screenshot through the held MediaProjection and writes it to a PNG in the cache
 * directory. It then decodes and scales the image, re-encodes it as JPEG at quality 70 and returns
 * it as Base64 without line breaks. It returns null when no projection is held, when the capture
 * or decode fails, or when anything throws; only the thrown case is logged.
 */
package com.cylaria.features.agent

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.cylaria.core.tools.system.MediaProjectionHolder
import support.DefaultTrueBoolContinuation
import java.io.ByteArrayOutputStream
import java.io.File

internal suspend fun ScreenshotTool.captureMediaProjection(): String? {
  val projection = MediaProjectionHolder.projection ?: return null

  return try {
    val tempAccessor = DefaultTrueBoolContinuation()
    tempAccessor.context = service.applicationContext
    tempAccessor.projection = projection
    tempAccessor.handler = Handler(Looper.getMainLooper())
    tempAccessor.start()
    // The file name is fixed, so each capture overwrites the last one.
    val tempFile = File(service.cacheDir, "agent_mp_shot.png")
    if (tempAccessor.captureToFile(tempFile)) {
      val original = BitmapFactory.decodeFile(tempFile.absolutePath)
      if (original != null) {
        val scaled = scaleToScreenshotSize(original)
        val stream = ByteArrayOutputStream()
        scaled.compress(Bitmap.CompressFormat.JPEG, 70, stream)
        // scaleToScreenshotSize may return the same instance, and recycling it twice must be avoided.
        if (scaled !== original) scaled.recycle()
        original.recycle()
        // Deleting the file is best effort; a failure here still returns the image.
        runCatching { tempFile.delete() }
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
      }
    }
    null
  } catch (t: Throwable) {
    AgentLog.log("SCREENSHOT", "MediaProjection capture failed: ${t.message}")
    null
  }
}
