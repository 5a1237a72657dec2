package com.cylaria.ui.features.chat.components

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.cylaria.util.AppLog
import com.cylaria.util.CylariaPaths
import java.io.File
import java.nio.file.Files

/**
 * The file path of a picked [uri]: a file:// URI is its own path; any other URI is copied under
 * the app's AppFiles/cleanOnExit folder (as the chat's temporary attachments are) with its display
 * name, so the model's file tools can read it. Null when nothing could be read (logged).
 */
internal fun resolveUriPath(context: Context, uri: Uri): String? = try {
    copyToAttachmentFile(context, uri)
} catch (e: Exception) {
    AppLog.errorWithThrowable("UriPathResolver", "Failed to read $uri", e)
    null
}

private fun copyToAttachmentFile(context: Context, uri: Uri): String? {
    if (uri.scheme == ContentResolver.SCHEME_FILE) {
        return uri.path?.takeIf { File(it).isFile }
    }
    if (CylariaPaths.baseDir == null) CylariaPaths.init(context)
    val cacheDir = File(File(CylariaPaths.baseDir, "AppFiles"), "cleanOnExit")
    cacheDir.mkdirs()
    val name = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }.getOrNull() ?: uri.lastPathSegment?.substringAfterLast('/') ?: "attachment"
    // Each pick gets its own folder, so a second file of the same name leaves the first as it was.
    val folder = Files.createTempDirectory(cacheDir.toPath(), "attach_").toFile()
    val target = File(folder, name.replace('/', '_'))
    try {
        val input = context.contentResolver.openInputStream(uri) ?: run { folder.delete(); return null }
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
    } catch (e: Exception) {
        // A half-written copy is not left behind.
        folder.deleteRecursively()
        throw e
    }
    return target.absolutePath
}
