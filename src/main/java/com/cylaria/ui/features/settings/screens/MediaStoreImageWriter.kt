/*
 * Saves a byte array as a file in the shared Downloads area and reports whether it worked as a
 * Boolean. On Android 10 and later it inserts a MediaStore Downloads row in an exports subfolder
 * and streams the bytes into the returned URI. On older releases it writes a plain file under the
 * directory held by CylariaPaths and asks the media scanner to index it. Any exception on either
 * path yields false.
 */
package com.cylaria.ui.features.settings.screens

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.cylaria.util.CylariaPaths
import java.io.File

suspend fun MediaStoreImageWriter(context: Context, fileName: String?, mimeType: String?, bytes: ByteArray): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Use MediaStore Downloads for Android 10+
        return try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/Cylaria/exports")
            }

            val resolver = context.contentResolver
            // insert returns null when the provider rejects the row; then no stream is opened and
            // the function falls through to false.
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            uri?.let {
                resolver.openOutputStream(it)?.use { req ->
                    req.write(bytes)
                    req.flush()
                    // Returning from inside use closes the stream before true is returned; a null
                    // stream from openOutputStream also ends in false.
                    return true
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    } else {
        // Fallback for Android 9 and below: write under the app's base directory
        return try {
            // CylariaPaths must be initialised first; otherwise the exception is caught and false
            // returned.
            val base = CylariaPaths.baseDir
                ?: throw IllegalStateException("CylariaPaths.init(context) not called")
            val cylariaDir = java.io.File(base, "Cylaria")
            if (!cylariaDir.exists()) cylariaDir.mkdirs()
            val exportsDir = java.io.File(cylariaDir, "exports")
            if (!exportsDir.exists()) exportsDir.mkdirs()

            if (!exportsDir.exists()) exportsDir.mkdirs()
            val outFile = java.io.File(exportsDir, fileName)

            outFile.outputStream().use { it.write(bytes); it.flush() }
            // The scan lets media-indexed apps see the new file without waiting for a later system
            // rescan.
            android.media.MediaScannerConnection.scanFile(context, arrayOf(outFile.absolutePath), arrayOf(mimeType), null)
            true
        } catch (e: Exception) {
            false
        }
    }
}
