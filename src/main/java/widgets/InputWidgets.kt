package widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shows [content] while [visible], animating in and out. */
@Composable
fun ConditionalPanel(visible: Boolean, modifier: Modifier?, content: @Composable () -> Unit) {
    AnimatedVisibility(visible = visible, modifier = modifier ?: Modifier) { content() }
}
