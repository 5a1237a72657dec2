/*
 * Exports a web content directory as an APK through ChatComponents and copies its progress and
 * result into Compose state holders. Progress callbacks update the progress fraction and status
 * text. The completion callback hides the progress dialog, stores the success flag, APK path and
 * error message, and then opens the completion dialog. The caller must set webContentDir before
 * calling.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.File

private suspend fun ExportWebContent(
    context: Context,
    packageName: String,
    appName: String,
    versionName: String,
    versionCode: String,
    iconUri: Uri,
    webContentDir: MutableState<File?>,
    exportProgress: MutableState<Float>,
    exportStatus: MutableState<String>,
    showExportProgressDialog: MutableState<Boolean>,
    exportSuccess: MutableState<Boolean>,
    exportFilePath: MutableState<String>,
    exportErrorMessage: MutableState<String>,
    showExportCompleteDialog: MutableState<Boolean>
) {
    // If webContentDir holds null, the !! operator throws NullPointerException before any export
    // starts, and none of the dialog states change.
    val webContentDirValue = webContentDir.value!!

    // The completion callback sets showExportCompleteDialog last, so a dialog that opens on that
    // flag already sees the stored success flag, path and message.
    ChatComponents.exportWebContentAsApk(
        context = context,
        packageName = packageName,
        appName = appName,
        versionName = versionName,
        versionCode = versionCode,
        iconUri = iconUri,
        webContentDir = webContentDirValue,
        onProgressUpdate = { progress: Float, status: String ->
            exportProgress.value = progress
            exportStatus.value = status
        },
        onExportComplete = { success: Boolean, apkPath: String, errorMessage: String ->
            // Close the progress dialog before showing the result
            ChatComponents.setShowExportProgressDialog(showExportProgressDialog, false)
            exportSuccess.value = success
            exportFilePath.value = apkPath
            exportErrorMessage.value = errorMessage
            showExportCompleteDialog.value = true
        }
    )
}
