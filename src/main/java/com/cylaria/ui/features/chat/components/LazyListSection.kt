/*
 * Works as a LazyListScope content lambda: invoke emits one item per entry of items through
 * LazyListSectionItem, passing a layout number and the click callback, and mode decides both that
 * number and whether keys are used.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/**
 * Lazy list content emitting one item per entry of [items].
 *
 * [mode] selects the item layout; modes 0 to 2 also give the items stable keys.
 */
class LazyListSection(
    private val items: List<Any?>,
    private val mode: Int,
    private val onItemClick: (Any?) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Any mode outside 0 to 5, such as -1 or 9, falls to else and renders with layout 6,
        // unkeyed.
        when (mode) {
            // Keys must be unique across the list or the lazy list throws, so entries that map to
            // the same key would fail here.
            0 -> scope.items(
                items = items,
                key = { item -> lazyListSectionKey(0, item) },
            ) { item ->
                LazyListSectionItem(item, 0, onItemClick)
            }
            1 -> scope.items(
                items = items,
                key = { item -> lazyListSectionKey(1, item) },
            ) { item ->
                LazyListSectionItem(item, 1, onItemClick)
            }
            2 -> scope.items(
                items = items,
                key = { item -> lazyListSectionKey(2, item) },
            ) { item ->
                LazyListSectionItem(item, 2, onItemClick)
            }
            3 -> scope.items(items = items) { item ->
                LazyListSectionItem(item, 3, onItemClick)
            }
            4 -> scope.items(items = items) { item ->
                LazyListSectionItem(item, 4, onItemClick)
            }
            5 -> scope.items(items = items) { item ->
                LazyListSectionItem(item, 5, onItemClick)
            }
            else -> scope.items(items = items) { item ->
                LazyListSectionItem(item, 6, onItemClick)
            }
        }
    }
}
