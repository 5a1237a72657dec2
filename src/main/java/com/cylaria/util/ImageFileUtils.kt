package com.cylaria.util

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Tells text files from binary ones (images, archives...) by their first bytes, and copies picked
 * images into the app's own files so they stay readable after the picker's grant ends.
 */
object ImageFileUtils {
    /** The font file types the theme page's font import takes. */
    @JvmField
    val fileTypes: List<String> = listOf("ttf", "otf", "ttc")

    /** The file's extension, from its type or else its name; null when neither tells. */
    @JvmStatic
    fun getExtension(context: Context, uri: Uri): String? =
        context.contentResolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: uri.lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 5 }

    /**
     * Copies the image at [uri] to files/images/<name>.<extension> (the extension from the image's
     * type or name, "png" when neither tells) and returns that file's uri; null when the image
     * cannot be read.
     */
    @JvmStatic
    fun saveImageToStorage(context: Context, uri: Uri, name: String): Uri? = try {
        val extension = getExtension(context, uri) ?: "png"
        val dir = File(context.filesDir, "images").apply { mkdirs() }
        val target = File(dir, "$name.$extension")
        context.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
            Uri.fromFile(target)
        }
    } catch (e: Exception) {
        AppLog.error("ImageFileUtils", "Could not copy image $uri: ${e.message}")
        null
    }

    /**
     * True when the first [length] bytes of [bytes] read as text: no NUL byte, and at most one in
     * ten bytes a control character other than tab, line feed, carriage return or form feed.
     */
    @JvmStatic
    fun isLikelyText(bytes: ByteArray, length: Int): Boolean {
        val n = minOf(length, bytes.size)
        var control = 0
        for (i in 0 until n) {
            val b = bytes[i].toInt() and 0xFF
            if (b == 0) return false
            if (b < 0x20 && b != 9 && b != 10 && b != 13 && b != 12) control++
        }
        return control * 10 <= n
    }

    /** Copies a picked image into the app's files (see [saveImageToStorage]) so a stored setting keeps pointing at it. */
    @JvmStatic
    fun migrateFromUri(context: Context, uri: Uri, name: String): Uri? = saveImageToStorage(context, uri, name)
}
