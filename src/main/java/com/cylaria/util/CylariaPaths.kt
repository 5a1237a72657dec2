package com.cylaria.util

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File

/**
 * The app's storage roots. [init] runs once from CylariaApplication.onCreate; until then every
 * root is null and callers fail with "CylariaPaths.init(context) not called".
 */
object CylariaPaths {

    /** The app's own storage directory (external files dir, or internal files dir without one). */
    @JvmStatic
    var baseDir: File? = null
        private set

    val root: File? get() = baseDir

    val rootDir: File? get() = baseDir

    val storageRoot: File? get() = baseDir

    @JvmStatic
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        baseDir = app.getExternalFilesDir(null) ?: app.filesDir
    }

    /**
     * A file under baseDir for connection tests, e.g. "test/1.jpg", copied from the asset of the
     * same path when the app bundles one.
     */
    fun testFile(context: Context, relativePath: String): File {
        if (baseDir == null) init(context)
        val file = File(baseDir, relativePath)
        file.parentFile?.mkdirs()
        runCatching { copyAsset(context, relativePath, file) }
        return file
    }

    /** Copies an asset to target unless target exists and overwrite is false. */
    fun copyAsset(context: Context, assetPath: String, target: File, overwrite: Boolean = false) {
        if (target.exists() && !overwrite) return
        target.parentFile?.mkdirs()
        context.assets.open(assetPath).use { input ->
            target.outputStream().use { output -> input.copyTo(output) }
        }
    }

    /**
     * The part of [bitmap] that holds its dark modules (the bounding box of the pixels darker than
     * mid-grey, with a small margin), or null when that box is the whole image or holds nothing.
     */
    fun cropQrRegion(bitmap: Bitmap): Bitmap? {
        val w = bitmap.width; val h = bitmap.height
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        var left = w; var top = h; var right = -1; var bottom = -1
        for (y in 0 until h) for (x in 0 until w) {
            val c = pixels[y * w + x]
            val luma = (((c shr 16) and 0xFF) * 299 + ((c shr 8) and 0xFF) * 587 + (c and 0xFF) * 114) / 1000
            if (luma < 128) { left = minOf(left, x); right = maxOf(right, x); top = minOf(top, y); bottom = maxOf(bottom, y) }
        }
        if (right < 0) return null
        val margin = maxOf(4, (right - left) / 20)
        left = maxOf(0, left - margin); top = maxOf(0, top - margin)
        right = minOf(w - 1, right + margin); bottom = minOf(h - 1, bottom + margin)
        if (left == 0 && top == 0 && right == w - 1 && bottom == h - 1) return null
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }

    /** The text of the QR code in [bitmap], its colours read as luminance; throws when none is found. */
    fun decodeColorQr(bitmap: Bitmap): String {
        val w = bitmap.width; val h = bitmap.height
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels)))
        return QRCodeReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)).text
    }
}
