/*
 * Builds a BoxScope composable that draws a full-width surface with a medium shape in the given
 * color, which contains a SwipeableActionsRow.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The returned lambda holds the arguments and reads the theme's shape only when it is composed.
 */
fun swipeableActionsContent(
    enabled: Boolean,
    backgroundColor: Color,
    actions: SwipeItem,
    label: String,
    onAction: (SwipeItem) -> Unit,
    state: MutableState<Any?>,
    reorderState: sh.calvin.reorderable.ReorderableCollectionItemScope,
    expandedKeys: Set<Any?>,
    size: Long,
    items: List<Any?>
): @Composable BoxScope.() -> Unit = {
    val rightActions = Modifier.fillMaxWidth()
    val shape = MaterialTheme.shapes.medium
    val weight = if (enabled) 8.dp else 0.dp

    Surface(
        modifier = rightActions,
        shape = shape,
        color = backgroundColor,
        shadowElevation = weight
    ) {
        // All arguments except enabled and backgroundColor go unchanged to the row; enabled only
        // sets the shadow, 8.dp when true and 0.dp when false.
        SwipeableActionsRow(actions, label, onAction, state, reorderState, expandedKeys, size, items)
    }
}
