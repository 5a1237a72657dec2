package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector

/** The icons of the dialogs. */
object DialogIcons {
    fun deleteGroupIcon(): ImageVector = Icons.Filled.Delete
}
