/*
 * Builds one folder row of a lazy list. It turns three path callbacks into remembered no-argument
 * click actions and adds an item-placement animation taken from the list scope.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Content of the lazy list item that shows one folder row.
 */
class FolderItemContent(
    private val item: FolderNode,
    private val index: Int,
    private val selectedId: String?,
    private val isPinned: Boolean,
    private val isHighlighted: Boolean,
    private val onDelete: (String) -> Unit,
    private val onSelect: (String) -> Unit,
    private val onRename: (String) -> Unit,
) {

    @Composable
    fun Content(scope: LazyItemScope) {
        val name = item.name
        val fullPath = item.fullPath
        val isSelected = selectedId == fullPath

        // Remembered click actions, recreated when their callback or the item changes
        val deleteAction = remember(onDelete, item) { { onDelete(item.fullPath) } }
        // remember keyed on the callback and the item keeps these lambdas the same instance across
        // recompositions until either key changes, so FolderRow is not handed new lambdas each
        // time.
        val selectAction = remember(onSelect, item) { { onSelect(item.fullPath) } }
        val renameAction = remember(onRename, item) { { onRename(item.fullPath) } }
        // animateItem exists only inside LazyItemScope, so the scope is needed; only placement is
        // animated, over 300 ms, and the null specs turn fades off.
        val animateItemNode = with(scope) {
            Modifier.animateItem(fadeInSpec = null, placementSpec = tween(300), fadeOutSpec = null)
        }
        FolderRow(
            name,
            fullPath,
            index,
            isSelected,
            isPinned,
            isHighlighted,
            deleteAction,
            selectAction,
            renameAction,
            animateItemNode
        )
    }

}
