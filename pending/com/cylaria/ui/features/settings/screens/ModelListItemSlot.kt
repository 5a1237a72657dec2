/*
 * Renders one row of a lazy model list as a flat, surface-colored Card with rounded corners, and
 * mode decides what the items are. Mode 0 reads each item as a CategoryInfo, keyed by progressKey
 * and selectionKey. Any other mode reads it as a StorageModel, keyed by id and fileName. Both
 * branches work out whether the item is downloading or downloaded from the shared progress map and
 * selected-key set. They then pass those flags and every shared state holder to a content
 * composable, so it can start downloads, update selection and fire the triggers.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import llm.models.CategoryInfo

/** Conteúdo de um item da lista de modelos, exibido dentro de um Card. */
class ModelListItemSlot(
    private val mode: Int,
    private val items: List<Any>,
    private val progressByKey: SnapshotStateMap<String, Float>,
    private val selectedKeys: MutableState<Set<String>>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val onItemClick: (ModelItem) -> Unit,
    private val showDialog: MutableState<Boolean>,
    private val dialogName: MutableState<String>,
    private val refreshTrigger: MutableState<Int>,
    private val pendingDownloads: SnapshotStateMap<String, Float>,
    private val reloadTrigger: MutableState<Int>
) {

    /**
     * index must be a valid position in items. The as casts throw ClassCastException when the item
     * at index is not the type that mode expects.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Only the value 0 picks the category layout, so any other number, including negatives,
        // falls through to the storage layout.
        when (mode) {
            0 -> {
                val model = items[index] as CategoryInfo
                val modelKey = model.progressKey
                // Reading selectedKeys.value here subscribes this item to it, so the row
                // recomposes when the selection changes. A key can be both selected and still have
                // a progress entry, so both flags can be true.
                val isDownloaded = model.selectionKey in selectedKeys.value
                // The entry only has to exist to count as downloading, so a progress of 0f still
                // counts. progressValue is null exactly when isDownloading is false.
                val isDownloading = progressByKey[modelKey] != null
                val progressValue = progressByKey[modelKey]

                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    // The content receives modelKey for progress lookups and selectionKey for the
                    // downloaded check, because the two keys can differ.
                    ModelCardContent(
                        isDownloading, progressValue, model, isDownloaded, modelKey, model.selectionKey,
                        context, scope, onItemClick, showDialog, dialogName, refreshTrigger,
                        pendingDownloads, progressByKey, selectedKeys, reloadTrigger
                    )
                }
            }
            else -> {
                // Progress is looked up by id, but downloaded status is looked up by fileName in
                // the same selected-key set.
                val model = items[index] as StorageModel
                val isDownloading = progressByKey[model.id] != null
                val progressValue = progressByKey[model.id]
                val isDownloaded = model.fileName in selectedKeys.value

                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    ModelDownloadCardContent(
                        model, isDownloading, progressValue, isDownloaded, context, scope,
                        onItemClick, showDialog, dialogName, refreshTrigger, pendingDownloads,
                        progressByKey, selectedKeys, reloadTrigger
                    )
                }
            }
        }
    }
}
