// Stand-in for the swipe-actions library me.saket.swipe, which no registry serves: the chat list
// rows call SwipeAction and SwipeableActionsBox. The box slides its content sideways as it is
// dragged, shows the action of that side behind it, and fires the action when the drag is let go
// past swipeThreshold; otherwise the content slides back.
package me.saket.swipe

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

class SwipeAction(
    val onSwipe: () -> Unit,
    val icon: @Composable () -> Unit,
    val background: Color,
)

@Composable
fun SwipeableActionsBox(
    modifier: Modifier = Modifier,
    startActions: List<SwipeAction> = emptyList(),
    endActions: List<SwipeAction> = emptyList(),
    swipeThreshold: Dp = 40.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    var offsetX by remember { mutableFloatStateOf(0f) }
    val thresholdPx = with(LocalDensity.current) { swipeThreshold.toPx() }
    // A drag to the right uncovers the start actions, one to the left the end actions.
    val action = when {
        offsetX > 0f -> startActions.firstOrNull()
        offsetX < 0f -> endActions.firstOrNull()
        else -> null
    }
    val state = rememberDraggableState { delta ->
        val next = offsetX + delta
        offsetX = when {
            next > 0f && startActions.isEmpty() -> 0f
            next < 0f && endActions.isEmpty() -> 0f
            else -> next
        }
    }
    Box(
        modifier.draggable(
            state = state,
            orientation = Orientation.Horizontal,
            onDragStopped = {
                if (action != null && kotlin.math.abs(offsetX) >= thresholdPx) action.onSwipe()
                offsetX = 0f
            },
        )
    ) {
        if (action != null) {
            Box(
                Modifier.matchParentSize().background(action.background).padding(horizontal = 16.dp),
                contentAlignment = if (offsetX > 0f) Alignment.CenterStart else Alignment.CenterEnd,
            ) { action.icon() }
        }
        Box(Modifier.offset { IntOffset(offsetX.roundToInt(), 0) }, content = content)
    }
}
