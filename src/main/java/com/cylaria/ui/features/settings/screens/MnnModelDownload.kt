package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.mnn.CompletedState
import com.cylaria.data.mnn.Downloading
import com.cylaria.data.mnn.Failed
import com.cylaria.data.mnn.LogEventCoroutine
import com.cylaria.data.mnn.ModelDownloadManager
import com.cylaria.data.mnn.PausedState
import kotlinx.coroutines.launch
import java.io.File

/**
 * MNN model downloads: a ModelScope repository to download, and every model started or on disk
 * with its state (progress, paused, done, failed) and its actions.
 */
@Composable
fun MnnModelDownload(onNavigateBack: () -> Unit) {
    val context = LocalContext.current.applicationContext
    val manager = remember { ModelDownloadManager.getInstance(context) }
    val states by manager.states.collectAsState()
    val scope = rememberCoroutineScope()
    var repo by remember { mutableStateOf("") }
    // The model whose deletion is being confirmed.
    val deleteDialog = remember { mutableStateOf<Any?>(null) }

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.screen_title_mnn_model_download), style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(repo, { repo = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.mnn_modelscope_repo)) }, singleLine = true)
        Button(onClick = { manager.startDownload(repo.trim(), repo.trim()) }, enabled = repo.contains('/')) {
            Text(stringResource(R.string.mnn_download))
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(states.entries.toList(), key = { it.key }) { (modelName, state) ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Text(modelName, fontWeight = FontWeight.Bold)
                        Text(stateText(state), style = MaterialTheme.typography.bodySmall)
                        if (state is Downloading) LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth())
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            when (state) {
                                is Downloading -> TextButton(onClick = { manager.pauseDownload(modelName) }) { Text(stringResource(R.string.mnn_pause)) }
                                is PausedState, is Failed -> TextButton(onClick = { manager.startDownload(modelName, modelName) }) { Text(stringResource(R.string.mnn_resume_download)) }
                                else -> {}
                            }
                            TextButton(onClick = { deleteDialog.value = modelName }) { Text(stringResource(R.string.delete)) }
                        }
                    }
                }
            }
        }
    }
    (deleteDialog.value as? String)?.let { modelName ->
        AlertDialog(
            onDismissRequest = { deleteDialog.value = null },
            text = { Text(stringResource(R.string.mnn_delete_confirm, modelName)) },
            confirmButton = { TextButton(onClick = { scope.launch { ModelDeleteJob(manager, modelName, deleteDialog) } }) { Text(stringResource(R.string.delete)) } },
            dismissButton = { TextButton(onClick = { deleteDialog.value = null }) { Text(stringResource(R.string.mcp_cancel)) } },
        )
    }
}

@Composable
private fun stateText(state: LogEventCoroutine): String = when (state) {
    is Downloading -> stringResource(R.string.mnn_state_downloading, (state.progress * 100).toInt(), state.currentFileIndex + 1, state.totalFiles, state.speed)
    is PausedState -> stringResource(R.string.mnn_state_paused, (state.progress * 100).toInt())
    is CompletedState -> stringResource(R.string.mnn_state_completed)
    is Failed -> stringResource(R.string.mnn_state_failed, state.error)
    else -> ""
}
