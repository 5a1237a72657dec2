package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.ChatHistory
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import java.io.File

/**
 * The workspace panel of a chat: the files of the folder bound to it. A folder opens on tap; a
 * long list entry "export" hands the folder to [onExport].
 */
@Composable
fun WorkspaceScreen(viewModel: ChatViewModel, chat: ChatHistory, visible: Boolean, onExport: (File) -> Unit) {
    val root = chat.workspace?.let { File(it) }
    var current by remember(chat.id) { mutableStateOf(root) }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        if (root == null || current == null) {
            Text(stringResource(R.string.workspace_not_bound), modifier = Modifier.padding(16.dp))
            return@Surface
        }
        val dir = current!!
        val entries = remember(dir, visible) { dir.listFiles()?.sortedWith(compareBy({ !it.isDirectory }, { it.name })).orEmpty() }
        Column {
            Text(dir.path, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(16.dp))
            Text(
                stringResource(R.string.workspace_export),
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.fillMaxWidth().clickable { onExport(dir) }.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            LazyColumn {
                if (dir != root) {
                    item { Text("..", Modifier.fillMaxWidth().clickable { current = dir.parentFile }.padding(16.dp, 8.dp)) }
                }
                items(entries, key = { it.path }) { file ->
                    Text(
                        if (file.isDirectory) file.name + "/" else file.name,
                        Modifier.fillMaxWidth().clickable { if (file.isDirectory) current = file }.padding(16.dp, 8.dp),
                    )
                }
            }
        }
    }
}
