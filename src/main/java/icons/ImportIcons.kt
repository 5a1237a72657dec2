package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of an import action. */
object ImportIcons {
    fun icon(): ImageVector = Icons.Filled.Download
}
