package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.ui.graphics.vector.ImageVector

/** The copy icon that the chat components' copy buttons draw. */
object ArrayUtils {
    fun buildContentCopyIcon(): ImageVector = Icons.Filled.ContentCopy
}
