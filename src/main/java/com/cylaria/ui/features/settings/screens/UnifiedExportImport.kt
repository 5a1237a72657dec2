package com.cylaria.ui.features.settings.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.exporter.ImportExportManager
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Export and import of the app's data in one ZIP: chats (with bot and subagent sessions or
 * without), MCP servers, skills and memories; model configs have their own JSON export and import.
 */
@Composable
fun UnifiedExportImport(onNavigateBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val exportChatHistory = remember { mutableStateOf(true) }
    val exportBotSessions = remember { mutableStateOf(true) }
    val exportSubagentSessions = remember { mutableStateOf(true) }
    val exportMcpServers = remember { mutableStateOf(true) }
    val exportSkills = remember { mutableStateOf(true) }
    val exportMemory = remember { mutableStateOf(true) }
    val statusMessage = remember { mutableStateOf<String?>(null) }
    val statusIsError = remember { mutableStateOf(false) }
    val isExporting = remember { mutableStateOf(false) }
    val isImporting = remember { mutableStateOf(false) }
    val manager = remember { ImportExportManager(context.applicationContext) }

    fun report(message: String, error: Boolean) {
        statusMessage.value = message
        statusIsError.value = error
    }

    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        isImporting.value = true
        scope.launch {
            try {
                report(withContext(Dispatchers.IO) { UnifiedImportJob(context, uri)() }, false)
            } catch (e: Exception) {
                AppLog.errorWithThrowable("UnifiedExportImport", "Import failed", e)
                report("Import failed: ${e.message}", true)
            } finally {
                isImporting.value = false
            }
        }
    }
    val modelConfigLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        scope.launch {
            manager.importModelConfigs(uri)
                .onSuccess { (imported, updated, skipped) -> report(context.getString(R.string.unified_model_configs_imported, imported, updated, skipped), false) }
                .onFailure { report(context.getString(R.string.unified_operation_failed, it.message ?: ""), true) }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.unified_export_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        ExportToggle(R.string.unified_export_chats, exportChatHistory)
        if (exportChatHistory.value) {
            ExportToggle(R.string.unified_export_bot_sessions, exportBotSessions)
            ExportToggle(R.string.unified_export_subagent_sessions, exportSubagentSessions)
        }
        ExportToggle(R.string.unified_export_mcp, exportMcpServers)
        ExportToggle(R.string.unified_export_skills, exportSkills)
        ExportToggle(R.string.unified_export_memory, exportMemory)
        Button(
            enabled = !isExporting.value && !isImporting.value,
            onClick = {
                isExporting.value = true
                statusMessage.value = null
                scope.launch {
                    UnifiedExportCoroutine(
                        context, exportChatHistory, exportBotSessions, exportSubagentSessions, exportMcpServers,
                        exportSkills, exportMemory, statusMessage, statusIsError, isExporting
                    ).invoke(this)
                }
            }
        ) { Text(stringResource(if (isExporting.value) R.string.unified_exporting else R.string.unified_export_action)) }

        Text(stringResource(R.string.unified_import_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Text(stringResource(R.string.unified_import_description), style = MaterialTheme.typography.bodySmall)
        Button(
            enabled = !isExporting.value && !isImporting.value,
            onClick = { importLauncher.launch(arrayOf("application/zip", "application/octet-stream")) }
        ) { Text(stringResource(if (isImporting.value) R.string.unified_importing else R.string.unified_import_action)) }

        Text(stringResource(R.string.unified_model_configs_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = {
                scope.launch {
                    manager.exportModelConfigs()
                        .onSuccess { report(context.getString(R.string.unified_exported_to, it.absolutePath), false) }
                        .onFailure { report(context.getString(R.string.unified_operation_failed, it.message ?: ""), true) }
                }
            }) { Text(stringResource(R.string.unified_model_configs_export)) }
            OutlinedButton(onClick = { modelConfigLauncher.launch(arrayOf("application/json", "text/plain")) }) {
                Text(stringResource(R.string.unified_model_configs_import))
            }
        }

        statusMessage.value?.let {
            Text(it, color = if (statusIsError.value) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary)
        }
    }
}

@Composable
private fun ExportToggle(labelRes: Int, state: MutableState<Boolean>) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(labelRes), modifier = Modifier.weight(1f))
        Switch(checked = state.value, onCheckedChange = { state.value = it })
    }
}
