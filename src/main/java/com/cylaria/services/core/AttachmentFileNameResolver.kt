/*
 * Looks up a content URI's display name through the content resolver, falling back to a localized
 * unknown-file string when nothing can be read.
 */
package com.cylaria.services.core

import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.cylaria.R
import com.cylaria.util.AppLog

private inline fun AttachmentDelegate.AttachmentFileNameResolver(uri: Uri): String {
    val contentResolver = context.contentResolver
    // This default stays when the cursor is null or empty, or has no display-name column.
    var fileName: String = context.getString(R.string.attachment_unknown_file)

    try {
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (columnIndex != -1) {
                    fileName = it.getString(columnIndex)
                }
            }
        }
    } catch (e: Exception) {
        // Exceptions from the query or cursor are logged and swallowed, so the default name is
        // returned.
        AppLog.errorWithThrowable(
            "AttachmentDelegate",
            "Error getting file name from URI",
            e
        )
    }

    return fileName
}
