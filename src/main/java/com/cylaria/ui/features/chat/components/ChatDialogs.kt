package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import java.io.File

/** Asks how a workspace file is exported: as an installable app or as an archive. */
@Composable
fun ExportTypeDialog(onDismiss: () -> Unit, onExportApp: () -> Unit, onExportArchive: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.export)) },
        text = {
            Column {
                TextButton(onClick = onExportApp) { Text(stringResource(R.string.export_as_app)) }
                TextButton(onClick = onExportArchive) { Text(stringResource(R.string.export_as_archive)) }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/** Package name, app name, version and icon of the app [file] is exported as. */
@Composable
fun PackageExportDialog(
    file: File,
    onDismiss: () -> Unit,
    onExport: (String, String, String, String?) -> Unit,
) {
    var appName by remember(file) { mutableStateOf(file.nameWithoutExtension) }
    var packageName by remember(file) {
        mutableStateOf("com.webapp." + file.nameWithoutExtension.lowercase().filter { it.isLetterOrDigit() }.ifEmpty { "app" })
    }
    var versionName by remember { mutableStateOf("1.0") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.export_as_app)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(appName, { appName = it }, label = { Text(stringResource(R.string.app_name_label)) }, singleLine = true)
                OutlinedTextField(packageName, { packageName = it }, label = { Text(stringResource(R.string.package_name_label)) }, singleLine = true)
                OutlinedTextField(versionName, { versionName = it }, label = { Text(stringResource(R.string.version_name_label)) }, singleLine = true)
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onExport(packageName.trim(), appName.trim(), versionName.trim(), null) },
                enabled = packageName.isNotBlank() && appName.isNotBlank(),
            ) { Text(stringResource(R.string.export)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/** Archive format and file name of an archive export of [file]. */
@Composable
fun ArchiveExportDialog(file: File, onDismiss: () -> Unit, onExport: (String, String) -> Unit) {
    var format by remember { mutableStateOf("zip") }
    var outputName by remember(file) { mutableStateOf(file.nameWithoutExtension) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.export_as_archive)) },
        text = {
            Column {
                OutlinedTextField(outputName, { outputName = it }, label = { Text(stringResource(R.string.export_file_name)) }, singleLine = true)
                listOf("zip").forEach { option ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = format == option, onClick = { format = option })
                        Text(option)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onExport(format, outputName.trim()) }, enabled = outputName.isNotBlank()) {
                Text(stringResource(R.string.export))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

@Composable
fun ExportProgressDialog(progress: Float, status: String, onDismiss: () -> Unit) {
    // A card 90 % of the window wide holding ExportProgressCard.
    val context = LocalContext.current
    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier.fillMaxWidth(0.9f).wrapContentHeight(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            ExportProgressCard(context, progress, status, onDismiss)
        }
    }
}

@Composable
fun ExportResultDialog(
    success: Boolean,
    message: String?,
    outputPath: String?,
    onDismiss: () -> Unit,
    onOpenPath: (String) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(if (success) R.string.export_succeeded else R.string.export_failed)) },
        text = { Text(listOfNotNull(message, outputPath).joinToString("\n")) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = {
            if (success && outputPath != null) {
                TextButton(onClick = { onOpenPath(outputPath) }) { Text(stringResource(R.string.export_show_path)) }
            }
        },
    )
}

/** Renames the current chat; shown while [show] is true. */
@Composable
fun RenameChatDialog(show: Boolean, onDismiss: () -> Unit, onRename: (String) -> Unit) {
    if (!show) return
    var name by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.rename_chat)) },
        text = { OutlinedTextField(name, { name = it }, singleLine = true) },
        confirmButton = {
            TextButton(onClick = { onRename(name.trim()); onDismiss() }, enabled = name.isNotBlank()) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/** Chooses the chat font: the system font, a named system font, or a font file. */
@Composable
fun FontSettingsDialog(
    onDismiss: () -> Unit,
    onSave: (String, String?, String?) -> Unit,
    onReset: () -> Unit,
    customFontPath: String?,
) {
    var fontPath by remember { mutableStateOf(customFontPath.orEmpty()) }
    var systemFont by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.font_settings)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(systemFont, { systemFont = it }, label = { Text(stringResource(R.string.font_system_name)) }, singleLine = true)
                OutlinedTextField(fontPath, { fontPath = it }, label = { Text(stringResource(R.string.font_file_path)) }, singleLine = true)
                TextButton(onClick = onReset) { Text(stringResource(R.string.font_reset)) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                when {
                    fontPath.isNotBlank() -> onSave("file", fontPath.trim(), File(fontPath.trim()).nameWithoutExtension)
                    systemFont.isNotBlank() -> onSave("system", null, systemFont.trim())
                    else -> onSave("default", null, null)
                }
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
