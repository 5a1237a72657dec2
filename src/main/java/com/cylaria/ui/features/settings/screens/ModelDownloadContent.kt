package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.api.chat.llmprovider.LlamaProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import llm.models.CategoryInfo
import llm.models.ModelCatalog
import java.io.File

/** One card of the download list, whichever catalogue it comes from. */
private class DownloadCard(
    val key: String,
    val title: String,
    val subtitle: String,
    val sizeBytes: Long,
    val fileName: String,
    val url: String,
    val category: String,
)

/** The archive format of a catalogue file, read from its name; "none" for a plain model file. */
internal fun archiveFormatOf(fileName: String): String = when {
    fileName.endsWith(".zip") -> "zip"
    fileName.endsWith(".tar.bz2") -> "tar.bz2"
    else -> "none"
}

/**
 * The model download screen's body: a tab per model type, the catalogue's cards with their
 * download progress, download and delete actions, and the import of a model file from the device.
 * Deleting asks first (one dialog for LLM files, one for the other folders).
 */
@Composable
fun ModelDownloadContent(
    padding: PaddingValues,
    context: Context,
    scope: CoroutineScope,
    onSelect: (String) -> Unit,
    importLauncher: ManagedActivityResultLauncher<Array<String>, android.net.Uri?>,
    onBack: () -> Unit,
    showLlmDeleteConfirm: MutableState<Boolean>,
    pendingDeleteLlm: MutableState<String?>,
    pendingDeleteRepo: MutableState<String>,
    downloadProgress: SnapshotStateMap<String, Float>,
    installedVisionFiles: MutableState<Set<String>>,
    installedAllFiles: MutableState<List<File>>,
    pendingDeleteName: MutableState<String>,
    pendingDeleteCategory: MutableState<String?>,
    showDeleteConfirm: MutableState<Boolean>,
    downloadJobs: SnapshotStateMap<String, Job>,
    selectedModelType: MutableState<ModelCategory>,
) {
    val cards: List<DownloadCard> = if (selectedModelType.value == ModelCategory.LLM) {
        @Suppress("UNCHECKED_CAST")
        (ModelCatalog.models as List<CategoryInfo>).map {
            DownloadCard(it.progressKey, it.name, "${it.subtitle} · ${it.tier}", it.sizeBytes, it.fileName, "${DownloadManager.HF_BASE_URL}/${it.repoId}/resolve/main/${it.fileName}", "")
        }
    } else {
        buildModelCatalog()[selectedModelType.value].orEmpty().map {
            DownloadCard(it.id, it.displayName, it.description, it.sizeBytes, it.fileName, it.downloadUrl, it.destSubdir)
        }
    }

    Column(Modifier.fillMaxSize().padding(padding)) {
        TabRow(selectedTabIndex = selectedModelType.value.ordinal) {
            ModelCategory.entries.forEach { category ->
                Tab(selected = selectedModelType.value == category, onClick = { selectedModelType.value = category }, text = { Text(category.label) })
            }
        }
        LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (selectedModelType.value == ModelCategory.LLM) {
                item {
                    OutlinedButton(onClick = { importLauncher.launch(arrayOf("*/*")) }) { Text("Import .gguf from device") }
                }
            }
            items(cards, key = { it.key }) { card ->
                // An archive counts as installed only through the folder it unpacks to.
                val installed = if (archiveFormatOf(card.fileName) == "none") card.fileName in installedVisionFiles.value
                    else File(card.fileName).nameWithoutExtension in installedVisionFiles.value
                val progress = downloadProgress[card.key]
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(card.title, fontWeight = FontWeight.Bold)
                        Text("${card.subtitle} · ${formatBytes(card.sizeBytes)}", style = MaterialTheme.typography.bodySmall)
                        if (progress != null && card.key in downloadJobs) {
                            LinearProgressIndicator(progress = { progress.coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth())
                        } else if (progress == -1f) {
                            Text("Download failed", color = MaterialTheme.colorScheme.error)
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            if (installed) {
                                Text("Installed", Modifier.weight(1f))
                                if (card.category.isEmpty()) {
                                    TextButton(onClick = { onSelect(card.fileName) }) { Text("Use") }
                                }
                                TextButton(onClick = {
                                    if (card.category.isEmpty()) {
                                        pendingDeleteLlm.value = card.fileName
                                        pendingDeleteRepo.value = card.subtitle
                                        showLlmDeleteConfirm.value = true
                                    } else {
                                        pendingDeleteName.value = card.fileName
                                        pendingDeleteCategory.value = card.category
                                        showDeleteConfirm.value = true
                                    }
                                }) { Text("Delete") }
                            } else if (card.key !in downloadJobs) {
                                TextButton(onClick = {
                                    startDownload(
                                        downloadJobs, context, scope, downloadProgress, { downloadProgress.remove(it) },
                                        installedVisionFiles, installedAllFiles, card.key, card.url,
                                        getModelFile(context, card.category, card.fileName), archiveFormatOf(card.fileName),
                                    )
                                }) { Text("Download") }
                            } else {
                                TextButton(onClick = {
                                    downloadJobs.remove(card.key)?.cancel()
                                    downloadProgress.remove(card.key)
                                }) { Text("Cancel") }
                            }
                        }
                    }
                }
            }
        }
    }

    if (showLlmDeleteConfirm.value) {
        val name = pendingDeleteLlm.value
        AlertDialog(
            onDismissRequest = { showLlmDeleteConfirm.value = false },
            text = { Text("Delete $name (${pendingDeleteRepo.value})?") },
            confirmButton = {
                TextButton(onClick = {
                    name?.let { File(LlamaProvider.modelsDir, it).delete() }
                    showLlmDeleteConfirm.value = false
                    pendingDeleteLlm.value = null
                    refreshModelFiles(context, installedVisionFiles, installedAllFiles)
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { showLlmDeleteConfirm.value = false }) { Text("Cancel") } },
        )
    }
    if (showDeleteConfirm.value) {
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = false },
            text = { Text("Delete ${pendingDeleteName.value}?") },
            confirmButton = {
                TextButton(onClick = {
                    val file = getModelFile(context, pendingDeleteCategory.value.orEmpty(), pendingDeleteName.value)
                    file.delete()
                    File(file.parentFile, file.nameWithoutExtension).deleteRecursively()
                    showDeleteConfirm.value = false
                    pendingDeleteCategory.value = null
                    refreshModelFiles(context, installedVisionFiles, installedAllFiles)
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { showDeleteConfirm.value = false }) { Text("Cancel") } },
        )
    }
}
