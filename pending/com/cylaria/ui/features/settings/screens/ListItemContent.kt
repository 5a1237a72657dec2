/*
 * Renders one row of a lazy list, either a chat-history entry or an unbound-workspace entry, and
 * connects its selection toggle to a shared set of selected keys. The variant picks the row kind,
 * the index picks the item, and the same index compared with the full list's last index decides
 * whether a divider follows. Sessions are keyed in the selection set by id and workspaces by
 * fullPath. Toggling a row replaces the set value rather than changing it in place, so readers of
 * the state see the update.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.ChatHistory

/**
 * items must hold ChatHistory values when variant is 0 and UnboundWorkspaceInfo values otherwise,
 * or the casts in invoke throw ClassCastException. allItems is read only for its last index.
 */
class ListItemContent(
    val items: List<*>,
    val allItems: List<*>,
    val selection: MutableState<Set<String>>,
    val variant: Int
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // Only 0 selects sessions; any other value, including negative ones, selects workspaces.
        when (variant) {
            0 -> {
                val session = items[p2] as ChatHistory
                showSession(p1, p2, session, allItems, selection)
            }
            else -> {
                val workspace = items[p2] as UnboundWorkspaceInfo
                showWorkspace(p1, p2, workspace, allItems, selection)
            }
        }
    }

    @Composable
    private fun showSession(
        scope: LazyItemScope,
        index: Int,
        session: ChatHistory,
        allSessions: List<*>,
        selectedIds: MutableState<Set<String>>
    ) = with(scope) {
        val isSelected = selectedIds.value.contains(session.id)
        // The toggle is remembered per session and reads the set at call time, so it applies to
        // the current selection. Adding an id already present, or removing an absent one, leaves
        // the set unchanged.
        val onSelectionChange = remember(session) {
            { selected: Boolean ->
                selectedIds.value =
                    if (selected) selectedIds.value + session.id else selectedIds.value - session.id
            }
        }
        ChatHistoryItem(session, isSelected, onSelectionChange)
        // Divider between items, not after the last one
        if (index < allSessions.lastIndex) {
            ItemDivider()
        }
    }

    @Composable
    private fun showWorkspace(
        scope: LazyItemScope,
        index: Int,
        workspace: UnboundWorkspaceInfo,
        allWorkspaces: List<*>,
        selectedPaths: MutableState<Set<String>>
    ) = with(scope) {
        // The full path serves as the selection key, so two workspaces with equal paths select
        // together.
        val isSelected = selectedPaths.value.contains(workspace.fullPath)
        val onSelectionChange = remember(workspace) {
            { selected: Boolean ->
                selectedPaths.value =
                    if (selected) selectedPaths.value + workspace.fullPath else selectedPaths.value - workspace.fullPath
            }
        }
        UnboundWorkspaceItem(workspace, isSelected, onSelectionChange)
        // Divider between items, not after the last one
        if (index < allWorkspaces.lastIndex) {
            ItemDivider()
        }
    }

    @Composable
    private fun ItemDivider() {
        Divider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.p
        )
    }
}
