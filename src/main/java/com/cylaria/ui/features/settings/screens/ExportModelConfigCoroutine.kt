/*
 * Writes the exported model configuration to a timestamped JSON file in the backup directory and
 * reports progress through shared states. The operation state moves from EXPORTING to EXPORTED on
 * success, or to FAILED if any exception is thrown.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.features.settings.components.ModelConfigOperationState
import files.FileUtils
import app.support.BackupDirectories
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExportModelConfigCoroutine(
    private val modelConfigManager: ConfigManager,
    private val context: Context,
    private val modelConfigOperationState: MutableState<ModelConfigOperationState>,
    private val exportedModelConfigPath: MutableState<String?>,
    private val showModelConfigExportWarning: MutableState<Boolean>,
    private val modelConfigOperationMessage: MutableState<String?>
) {
    suspend operator fun invoke() {
        modelConfigOperationState.value = ModelConfigOperationState.EXPORTING
        try {
            val configJson = modelConfigManager.exportModelConfig()
            // Second resolution with dashes instead of colons gives names like
            // model_config_backup_<date>_14-05-09.json, so two exports in the same second produce
            // the same file name.
            val timestamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
                .format(Date())

            val fileName = "model_config_backup_$timestamp.json"
            val outFile = File(BackupDirectories.backupDirectory(), fileName)
            FileUtils.writeText(outFile, configJson)

            // The path and the warning flag are set before EXPORTED is published, so UI reacting
            // to EXPORTED can already read them.
            exportedModelConfigPath.value = outFile.absolutePath
            showModelConfigExportWarning.value = true
            modelConfigOperationState.value = ModelConfigOperationState.EXPORTED

        } catch (e: Exception) {
            e.printStackTrace()
            modelConfigOperationState.value = ModelConfigOperationState.FAILED
            // The reason shown is the localized message when present, otherwise the exception's
            // toString.
            modelConfigOperationMessage.value =
                context.getString(R.string.backup_export_failed_with_reason, e.localizedMessage ?: e.toString())
        }
    }
}
