/*
 * Imports model configurations from a chosen file and reports progress through two shared states.
 * The state is set to IMPORTING, then the whole file is read as UTF-8 text and passed to the
 * ConfigManager. It ends as IMPORTED with a counts message or FAILED with a reason.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.features.settings.components.ModelConfigOperationState

/**
 * 异步导入模型配置
 */
suspend fun importModelConfig(
    context: Context,
    uri: Uri?,
    modelConfigManager: ConfigManager,
    modelConfigOperationState: MutableState<ModelConfigOperationState?>,
    modelConfigOperationMessage: MutableState<String?>
) {
    modelConfigOperationState.value = ModelConfigOperationState.IMPORTING
    try {
        // A null uri throws inside the try and ends as FAILED with a reason. If openInputStream
        // returns null, json is null and the unreadable-file message is shown. The use block
        // closes the reader.
        val json = context.contentResolver.openInputStream(uri!!)?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
        if (json == null) {
            modelConfigOperationState.value = ModelConfigOperationState.FAILED
            modelConfigOperationMessage.value = context.getString(R.string.backup_import_failed_unreadable_file)
        } else {
            // The imported, updated and skipped counts come back together and are split here.
            val (imported, updated, skipped) = modelConfigManager.importConfig(json)
            modelConfigOperationState.value = ModelConfigOperationState.IMPORTED
            modelConfigOperationMessage.value = context.getString(
                R.string.backup_model_config_import_result_success,
                imported,
                updated,
                if (skipped > 0) context.getString(R.string.backup_model_config_import_result_skipped, skipped) else ""
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        modelConfigOperationState.value = ModelConfigOperationState.FAILED
        modelConfigOperationMessage.value = context.getString(
            R.string.backup_import_failed_with_reason,
            e.localizedMessage ?: e.toString()
        )
    }
}
