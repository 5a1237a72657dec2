package composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The "@" popup of the chat input: the files of the open chat's workspace whose path contains
 * what follows the last "@"; a tap hands the file's path to [onSelect].
 */
@Composable
fun FileMentionPopup(
    modifier: Modifier,
    viewModel: ChatViewModel,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    backgroundColor: Color,
) {
    val query by viewModel.mentionQueryFlow.collectAsState()
    val chatId by viewModel.currentChatId.collectAsState()
    val chats by viewModel.chatHistories.collectAsState()
    val workspace = chats.firstOrNull { it.id == chatId }?.workspace
    val files by produceState(emptyList<File>(), workspace, query) {
        value = withContext(Dispatchers.IO) { mentionCandidates(workspace, query) }
    }
    Surface(
        modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp),
        shape = RoundedCornerShape(12.dp),
        color = backgroundColor.copy(alpha = 0.95f),
        tonalElevation = 6.dp,
    ) {
        Column {
            if (files.isEmpty()) {
                Text(
                    stringResource(if (workspace == null) R.string.chat_mention_no_workspace else R.string.chat_mention_no_match),
                    color = MaterialTheme.colorScheme.surface,
                    modifier = Modifier.clickable(onClick = onDismiss).padding(12.dp),
                )
            }
            LazyColumn(Modifier.heightIn(max = 240.dp)) {
                items(files, key = { it.path }) { file ->
                    val root = File(workspace ?: "")
                    Text(
                        file.relativeTo(root).path,
                        color = MaterialTheme.colorScheme.surface,
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(file.path) }.padding(horizontal = 12.dp, vertical = 8.dp),
                    )
                }
            }
        }
    }
}

/** Files and folders under [workspace] (hidden ones left out) whose relative path contains [query]. */
private fun mentionCandidates(workspace: String?, query: String): List<File> {
    val root = workspace?.let(::File)?.takeIf { it.isDirectory } ?: return emptyList()
    return root.walkTopDown()
        .onEnter { it == root || !it.name.startsWith(".") }
        .filter { it != root && !it.name.startsWith(".") }
        .filter { it.relativeTo(root).path.contains(query, ignoreCase = true) }
        .take(MAX_MENTIONS)
        .toList()
}

private const val MAX_MENTIONS = 30
