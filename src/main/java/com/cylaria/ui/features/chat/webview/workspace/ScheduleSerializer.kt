/*
 * Serves rows for two different lazy lists through one Item entry point. With the primary
 * constructor, Item renders token-usage settings rows. Each entry's key and three counts are
 * combined with per-key values from the draft and snapshot maps, each with a fixed fallback. Two
 * callbacks are bound to the selected/editorOpen pair and the resetTarget/resetOpen pair. The
 * secondary constructor passes empty collections and fresh states and sets fileRows, after which
 * every index is drawn as a directory entry instead.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import com.cylaria.core.tools.ToolHandler
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.data.model.BillingMode
import com.cylaria.ui.features.settings.screens.SettingsCallback
import com.cylaria.ui.features.settings.screens.TokenUsageItem

class ScheduleSerializer(private val entries: List<Map.Entry<String, Triple<Int, Int, Int>>>, private val draft: LinkedHashMap<String, Double>, private val rollbackStageMap: SnapshotStateMap<String, Triple<Double, Double, Double>>, private val weightMap: SnapshotStateMap<String, BillingMode>, private val rollbackWeightMap: SnapshotStateMap<String, Int>, private val workspaceWeightMap: SnapshotStateMap<String, Double>, private val selected: MutableState<Any?>, private val editorOpen: MutableState<Boolean>, private val resetTarget: MutableState<Any?>, private val resetOpen: MutableState<Boolean>) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // Must come before entries[index], because entries is empty in file-list mode and indexing
        // it would throw.
        fileRows?.let { rows -> return rows.Row(index) }
        val (key, counts) = entries[index]
        // The triple's components reach TokenUsageItem in the order first, third, second.
        val (first, second, third) = counts
        val value = draft[key] ?: 0.0
        // With a key absent from every map, the row shows value 0.0, prices 2.0 and 3.0, mode
        // TOKEN, count 0 and unit price 0.01. The third price component is never read here.
        val prices = rollbackStageMap[key] ?: Triple(2.0, 3.0, 0.2)
        val mode = weightMap[key] ?: BillingMode.TOKEN
        val count = rollbackWeightMap[key] ?: 0
        val unitPrice = workspaceWeightMap[key] ?: 0.01
        // Both callbacks are remembered by key, so each row keeps its pair across recompositions
        // until its key changes.
        TokenUsageItem(key, first, third, second, count, value, prices.first, prices.second, mode, unitPrice, remember(key) { SettingsCallback(key, selected, editorOpen, 0) }, remember(key) { SettingsCallback(key, resetTarget, resetOpen, 1) })
    }

    /**
     * Initialized to null during primary construction; non-null only after the secondary
     * constructor's body runs.
     */
    private var fileRows: FileRows? = null

    /** The file-list mode ([WorkspaceFileList]): one row for each of the browsed folder's sorted entries. */
    constructor(
        files: List<DirectoryEntry>,
        isLocalPath: Boolean,
        scope: CoroutineScope,
        toolHandler: ToolHandler,
        onSelect: (String?) -> Unit,
        showAll: Boolean,
        pathState: MutableState<String>,
        selectedState: MutableState<String?>,
        rootState: MutableState<String?>,
        entriesState: MutableState<List<DirectoryEntry>>,
        scrollState: MutableState<Int>,
    ) : this(emptyList(), LinkedHashMap(), SnapshotStateMap(), SnapshotStateMap(), SnapshotStateMap(), SnapshotStateMap(),
        mutableStateOf(null), mutableStateOf(false), mutableStateOf(null), mutableStateOf(false)) {
        // The secondary constructor body runs after all property initializers, so this assignment
        // is not overwritten by the null above.
        fileRows = FileRows(files, onSelect, pathState)
    }

    /** A row names its entry with its icon; a click hands [onSelect] the entry's path. */
    private class FileRows(
        val files: List<DirectoryEntry>,
        val onSelect: (String?) -> Unit,
        val pathState: MutableState<String>,
    ) {
        @Composable
        fun Row(index: Int) {
            val entry = files[index]
            // The path is built from the folder held in pathState at composition time, and the
            // click hands over that value.
            val path = joinPath(pathState.value, entry.name)
            val icon = if (entry.isDirectory) Icons.Filled.Folder else fileIcon(entry.name)
            // Long-pressing does nothing in this mode, and there is no row menu.
            FileRow(entry.name, icon, entry.isDirectory, onClick = { onSelect(path) }, onLongClick = { })
        }
    }
}
