package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.ui.graphics.vector.ImageVector

/** The save mark of the settings pages. */
object SaveIcons {
    fun saveIcon(): ImageVector = Icons.Filled.Save
}
