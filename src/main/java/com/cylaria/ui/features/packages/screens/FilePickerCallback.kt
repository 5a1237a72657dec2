/*
 * Handles a file picker result by recording the chosen Uri in shared Compose state, then looking
 * up its display name through the content resolver.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.MutableState

/**
 * Stores the picked file and its display name, falling back to "skill.zip".
 */
private class FilePickerCallback(
    private val context: Context,
    private val selectedFile: MutableState<Uri?>,
    private val fileName: MutableState<String?>,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // A null Uri, as from a cancelled pick, leaves both states unchanged.
        if (uri != null) {
            selectedFile.value = uri
            var name: String? = null

            try {
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // getColumnIndex gives -1 when the column is missing, and an empty cursor
                    // fails moveToFirst; both leave name null.
                    if (cursor.moveToFirst() && nameIndex >= 0) {
                        name = cursor.getString(nameIndex)
                    }
                }
                fileName.value = name ?: "skill.zip"
            } catch (_: Exception) {
                // The Uri is stored before the query, so a failing query still leaves the file
                // selected, with the fallback name.
                fileName.value = "skill.zip"
            }
        }
    }
}
