package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.ui.graphics.vector.ImageVector

/** The folder mark shown before a chat's parent chat in the chat list. */
object FolderIcon {
    fun vector(): ImageVector = Icons.Filled.Folder
}
