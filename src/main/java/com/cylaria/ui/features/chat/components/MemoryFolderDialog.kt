package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.repository.MemoryRepository
import com.cylaria.data.repository.getAllFolderPaths
import kotlinx.coroutines.flow.first

/** Reads the memory folders of the active memory profile for [MemoryFolderLoader]. */
object MemoryFolderLoaderHelpers {
    suspend fun repository(context: Context): MemoryRepository =
        MemoryRepository(context, PreferencesManager.getInstance(context).activeProfileIdFlow.first())

    /** Every folder path holding a memory; uncategorized memories under the uncategorized label. */
    suspend fun loadFolders(context: Context): List<String> = repository(context).getAllFolderPaths()
}

/**
 * The folder tree of [paths]: "a/b" becomes node b (level 1) under node a (level 0) under the
 * root (level -1); paths sharing a prefix share its nodes, children keep their first-seen order.
 */
fun buildFolderTree(context: Context, paths: List<String>): FolderNode {
    val root = FolderNode("", context.getString(R.string.select_memory_folder), mutableListOf(), -1)
    for (path in paths) {
        var current = root
        var fullPath = ""
        for (part in path.split("/").filter { it.isNotBlank() }) {
            fullPath = if (fullPath.isEmpty()) part else "$fullPath/$part"
            current = current.children.find { it.name == part }
                ?: FolderNode(fullPath, part, mutableListOf(), current.level + 1).also { current.children.add(it) }
        }
    }
    return root
}

private fun flatten(node: FolderNode): List<FolderNode> = node.children.flatMap { listOf(it) + flatten(it) }

/**
 * Picks memory folders to attach to the next message: the active profile's folders as a tree,
 * each with a check box; [onConfirm] gets the checked folders' paths.
 */
@Composable
fun MemoryFolderDialog(
    visible: Boolean,
    title: String,
    text: String,
    onDismiss: () -> Unit,
    onConfirm: (List<String>) -> Unit,
) {
    if (!visible) return
    val context = LocalContext.current
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val folderPaths = remember { mutableStateOf<List<String>?>(null) }
    val folderTree = remember { mutableStateOf<Any?>(null) }
    val selected = remember { mutableStateListOf<String>() }
    LaunchedEffect(visible) {
        MemoryFolderLoader(visible, context, isLoading, errorMessage, folderPaths, folderTree).invoke()
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title, modifier = Modifier.weight(1f))
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Default.Close, contentDescription = stringResource(R.string.cancel))
                }
            }
        },
        text = {
            Column {
                Text(text, style = MaterialTheme.typography.bodySmall)
                val tree = folderTree.value as FolderNode?
                val error = errorMessage.value
                when {
                    isLoading.value -> CircularProgressIndicator(Modifier.padding(16.dp))
                    error != null -> Text(error, color = MaterialTheme.colorScheme.error)
                    tree == null || tree.children.isEmpty() ->
                        Text(stringResource(R.string.attachment_no_memory_folder), modifier = Modifier.padding(top = 8.dp))
                    else -> LazyColumn(Modifier.heightIn(max = 360.dp)) {
                        items(flatten(tree), key = { it.path }) { node ->
                            val checked = node.path in selected
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .clickable { if (checked) selected.remove(node.path) else selected.add(node.path) }
                                    .padding(start = (node.level * 16).dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Checkbox(checked = checked, onCheckedChange = null)
                                Text(node.name)
                            }
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(selected.toList()) }, enabled = selected.isNotEmpty()) {
                Text(stringResource(R.string.confirm))
            }
        },
    )
}
