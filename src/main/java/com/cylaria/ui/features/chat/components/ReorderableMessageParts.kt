package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.cylaria.ui.features.chat.viewmodel.HistoryDisplayMode
import sh.calvin.reorderable.ReorderableCollectionItemScope

// The message list's own pieces that ReorderableMessageList names and no other file holds.

/** Who wrote a message of the reorderable list. */
enum class Role { USER, ASSISTANT }

/** One entry of the reorderable message list; a generated package has its id and export path. */
data class Message(
    val id: String?,
    val text: String?,
    val role: Role,
    val resources: List<String>? = null,
    val packageId: String? = null,
    val packageExportInfo: String? = null,
)

/** The package being unpacked from a message: its files, cleared when that message goes. */
class PackageViewModelData {
    val unpackedFiles = mutableStateListOf<String>()

    fun clearAll() = unpackedFiles.clear()
}

/** The planning and loading flags of the live activity shown beside the list. */
class LiveActivityViewModelData {
    val isPlanning = mutableStateOf(false)
    val isLoading = mutableStateOf(false)

    fun setPlanning(planning: Boolean) { isPlanning.value = planning }

    fun setLoading(loading: Boolean) { isLoading.value = loading }

    fun clean() {
        isPlanning.value = false
        isLoading.value = false
    }
}

/** The row shown while a message's package is generated: progress, text, its files and export. */
@Composable
fun LoadingItem(
    message: String,
    resources: List<String>,
    isLoading: Boolean,
    showResources: Boolean,
    modifier: Modifier = Modifier,
    exportResult: String? = null,
) {
    Column(modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (isLoading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            Text(message, style = MaterialTheme.typography.bodyMedium)
        }
        if (showResources) resources.forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
        if (exportResult != null) Text(exportResult, style = MaterialTheme.typography.labelSmall)
    }
}

/** One message of the reorderable list: its text in a bubble on its writer's side, with a drag handle. */
@Composable
fun ChatMessage(
    context: Context,
    isScrolledToEnd: Boolean,
    showScrollButton: MutableState<Boolean>,
    onDeleteMessage: (Message) -> Unit,
    reorderableCollectionItemScope: ReorderableCollectionItemScope,
    onEndEditMessageId: (String?, String) -> Unit,
    onStartEditMessageId: (String?) -> Unit,
    onEndUserInput: () -> Unit,
    editingMessageId: String?,
    viewModelData: PackageViewModelData,
    liveActivityViewModelData: LiveActivityViewModelData,
    navHostController: NavHostController,
    isLoadingPackage: Boolean,
    unpackingMessageIds: Set<String>,
    isDragging: Boolean,
    chatMode: HistoryDisplayMode,
    info: String?,
    isLastMessageSent: Boolean,
    packageId: String?,
    idFromMessageList: String,
    message: String,
    isUser: Boolean,
    modifier: Modifier = Modifier,
    resources: List<String>?,
    onAction: (String?) -> Unit,
    isSelected: Boolean,
    onAiSuggestion: (String, String) -> Unit,
    onAIClick: (String) -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    Row(
        modifier.padding(horizontal = 16.dp),
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            Modifier
                .background(
                    when {
                        isSelected -> colors.secondaryContainer
                        isUser -> colors.primaryContainer
                        else -> colors.surfaceVariant
                    },
                    RoundedCornerShape(12.dp),
                )
                .padding(12.dp)
        ) {
            Text(message)
            resources?.forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
            if (info != null) Text(info, style = MaterialTheme.typography.labelSmall)
        }
        Icon(
            Icons.Default.DragHandle,
            contentDescription = null,
            modifier = with(reorderableCollectionItemScope) { Modifier.draggableHandle() },
        )
    }
}
