/*
 * Runs as one suspending step. The content resolver query runs on Dispatchers.IO, and the snackbar
 * calls suspend on the caller's context after withContext returns.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the picked file's display name; the current tab does not support importing it, which is
 * reported in a snackbar. Failures reset the loading flag, are logged and reported as well.
 */
class ImportFileCoroutine(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val uri: Uri,
    private val selectedTab: MutableState<*>,
    private val isLoading: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val fileName =
                withContext(Dispatchers.IO) {
                    val contentResolver = context.contentResolver
                    val cursor = contentResolver.query(uri, null, null, null, null)
                    // A null cursor makes use skip the block, so fileName is null. An empty cursor
                    // fails moveToFirst and a missing column gives index -1, and both of these
                    // also give null.
                    cursor?.use {
                        val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (it.moveToFirst() && nameIndex >= 0) {
                            it.getString(nameIndex)
                        } else {
                            null
                        }
                    }
                }
            // A null name stops here with the no-filename message, before the selected tab is
            // read.
            if (fileName == null) {
                snackbarHostState.showSnackbar(context.getString(R.string.no_filename))
                return
            }
            val tab = selectedTab.value
            snackbarHostState.showSnackbar(context.getString(R.string.current_tab_not_support_import))
        } catch (e: Exception) {
            // In this method the loading flag is set back to false only on this failure path. The
            // success path and the no-filename path leave it unchanged.
            SkillScreenContent.setLoadingFlag(isLoading, false)
            AppLog.errorWithThrowable("PackageManagerScreen", "Failed to import file", e)
            // The exception's message is formatted into the import_failed string, and that message
            // may be null.
            snackbarHostState.showSnackbar(context.getString(R.string.import_failed, e.message))
        }
    }
}
