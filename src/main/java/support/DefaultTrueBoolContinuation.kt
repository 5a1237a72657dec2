package support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Handler
import com.cylaria.core.tools.system.ScreenCaptureCallback
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay

/**
 * One screen capture through a granted [MediaProjection]: [start] mirrors the screen into an
 * [ImageReader] through a virtual display, [captureToFile] writes the first frame as PNG and
 * releases both. [ScreenCaptureCallback] (registered on start, as Android requires before a
 * virtual display) releases them when the projection stops first.
 */
class DefaultTrueBoolContinuation {
    @JvmField var context: Context? = null
    @JvmField var projection: MediaProjection? = null
    @JvmField var handler: Handler? = null
    @JvmField var virtualDisplay: VirtualDisplay? = null
    @JvmField var imageReader: ImageReader? = null
    @JvmField var callback: ScreenCaptureCallback? = null

    fun start() {
        val context = checkNotNull(context) { "no context" }
        val projection = checkNotNull(projection) { "no projection" }
        val metrics = context.resources.displayMetrics
        val reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2)
        imageReader = reader
        val stopCallback = ScreenCaptureCallback(this)
        projection.registerCallback(stopCallback, handler)
        callback = stopCallback
        virtualDisplay = projection.createVirtualDisplay(
            "agent_capture", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, handler,
        )
    }

    /** Waits up to [timeoutMs] for a frame and writes it to [file]; false when none came. */
    suspend fun captureToFile(file: File, timeoutMs: Long = 2_000): Boolean {
        val reader = imageReader ?: return false
        try {
            var waited = 0L
            var image = reader.acquireLatestImage()
            while (image == null && waited < timeoutMs) {
                delay(50)
                waited += 50
                image = reader.acquireLatestImage()
            }
            if (image == null) return false
            val bitmap = image.use {
                val plane = it.planes[0]
                // A row may hold padding past the image width; the bitmap is made as wide as a
                // row and then cropped.
                val rowPixels = plane.rowStride / plane.pixelStride
                val padded = Bitmap.createBitmap(rowPixels, it.height, Bitmap.Config.ARGB_8888)
                padded.copyPixelsFromBuffer(plane.buffer)
                if (rowPixels == it.width) padded
                else Bitmap.createBitmap(padded, 0, 0, it.width, it.height).also { padded.recycle() }
            }
            FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            bitmap.recycle()
            return true
        } finally {
            release()
        }
    }

    /** Frees the display, the reader and the callback registration; the projection stays granted. */
    private fun release() {
        runCatching { virtualDisplay?.release() }
        runCatching { imageReader?.close() }
        callback?.let { registered -> runCatching { projection?.unregisterCallback(registered) } }
        virtualDisplay = null
        imageReader = null
        callback = null
    }
}
