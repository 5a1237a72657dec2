package common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the avatar picker. */
object AvatarIcons {
    fun avatar(): ImageVector = Icons.Filled.AccountCircle
}
