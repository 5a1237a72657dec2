package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector

/** The delete mark of the delete-character-card button (ButtonLabelRenderer, kind 18). */
object DeleteIcon {
    fun getDeleteIcon(): ImageVector = Icons.Filled.Delete
}
