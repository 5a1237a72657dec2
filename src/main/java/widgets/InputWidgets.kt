package widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** The send icon. */
object SendIcons {
    fun send(): ImageVector = Icons.AutoMirrored.Filled.Send
}

/** Shows [content] while [visible], animating in and out. */
@Composable
fun ConditionalPanel(visible: Boolean, modifier: Modifier?, content: @Composable () -> Unit) {
    AnimatedVisibility(visible = visible, modifier = modifier ?: Modifier) { content() }
}
