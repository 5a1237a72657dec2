package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the backup and character-card buttons. */
object AppIcons {
    fun refresh(): ImageVector = Icons.Filled.Refresh
}
