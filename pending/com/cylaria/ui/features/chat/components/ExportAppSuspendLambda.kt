/*
 * Runs an app export as a suspend lambda. It reads the web-content directory from its state, wraps
 * the progress and status states in one callback and the five result states in another, and passes
 * both to ChatComponents.exportApp with the context, app name and icon URI. The companion has two
 * helpers: one writes a progress value and a status, the other stores the outcome and sets the
 * completion flag last.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Exports the web content in [webContentDir] as an app, feeding progress and the final result into the given states.
 */
internal class ExportAppSuspendLambda(
    private val context: Context,
    private val appName: String,
    private val iconUri: Uri,
    private val webContentDir: MutableState<Any?>,
    private val exportProgress: MutableState<Any?>,
    private val exportStatus: MutableState<Any?>,
    private val showExportProgressDialog: MutableState<Any?>,
    private val exportSuccess: MutableState<Any?>,
    private val exportFilePath: MutableState<Any?>,
    private val exportErrorMessage: MutableState<Any?>,
    private val showExportCompleteDialog: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    companion object {

        /**
         * Writes progress into f1 and then status into f2, and a null status is stored as null.
         */
        fun updateProgress(
            f1: MutableState<Any?>,
            f2: MutableState<Any?>,
            progress: Float,
            status: String?
        ) {
            f1.value = progress
            f2.value = status
        }

        fun onExportComplete(
            f1: MutableState<Any?>,
            f2: MutableState<Any?>,
            f3: MutableState<Any?>,
            f4: MutableState<Any?>,
            f5: MutableState<Any?>,
            success: Boolean,
            filePath: String?,
            errorMessage: String?
        ) {
            // f1 goes to setBooleanState with false before the outcome is stored. f5 becomes true
            // only after success, file path and error message are in place.
            ChatComponents.setBooleanState(f1, false)
            f2.value = success
            f3.value = filePath
            f4.value = errorMessage
            f5.value = true
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless webContentDir holds a File, null included, and exportApp is then
        // never called.
        val mutableState = webContentDir.value as File
        val f1 = exportProgress
        val f1b = exportStatus
        val onProgress = ChatComposables(f1, f1b, 1)
        val f3 = showExportProgressDialog
        val f4 = exportSuccess
        val f5 = exportFilePath
        val f6 = exportErrorMessage
        val f7 = showExportCompleteDialog
        // Both callbacks use selector 1, and exportApp receives them after the context, name, icon
        // and directory.
        val onResult = SettingsSummaryContent(f3, f4, f5, f6, f7, 1)
        ChatComponents.exportApp(context, appName, iconUri, mutableState, onProgress, onResult)
    }
}
