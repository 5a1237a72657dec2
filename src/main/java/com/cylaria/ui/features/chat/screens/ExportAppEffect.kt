/*
 * Runs the APK export for the current web content directory and mirrors its callbacks into dialog
 * states. Progress updates set the progress and status, and completion hides the progress dialog,
 * stores the result, and shows the complete dialog.
 */
package com.cylaria.ui.features.chat.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.chat.components.ChatComponents.exportWebContentAsApk as exportWebContentApk
import java.io.File

/**
 * 使用当前 Web 内容目录导出 APK，并把进度和完成结果写回对话框状态。
 */
@Composable
private fun ExportAppEffect(
    context: Context,
    packageName: String,
    appName: String,
    versionName: String,
    versionCode: String,
    iconUri: Uri?,
    webContentDir: MutableState<File?>,
    exportProgress: MutableState<Float>,
    exportStatus: MutableState<String?>,
    showExportProgressDialog: MutableState<Boolean>,
    exportSuccess: MutableState<Boolean>,
    exportFilePath: MutableState<String?>,
    exportErrorMessage: MutableState<String?>,
    showExportCompleteDialog: MutableState<Boolean>
) {
    // Keyed on the MutableState object rather than its value, so changing the directory through
    // the same state does not restart the export.
    LaunchedEffect(webContentDir) {
        // A null directory when the effect starts throws NullPointerException here.
        val currentWebContentDir = webContentDir.value!!
        exportWebContentApk(
            context, packageName, appName, versionName, versionCode, iconUri,
            currentWebContentDir,
            { progress, status ->
                exportProgress.value = progress
                exportStatus.value = status
            },
            { success, filePath, errorMessage ->
                showExportProgressDialog.value = false
                exportSuccess.value = success
                exportFilePath.value = filePath
                exportErrorMessage.value = errorMessage
                // Set last, after success, path and error are stored, so the complete dialog reads
                // a full result.
                showExportCompleteDialog.value = true
            }
        )
    }
}
