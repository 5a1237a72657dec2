package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Upload
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of an export action. */
object ExportIcons {
    fun icon(): ImageVector = Icons.Filled.Upload
}
