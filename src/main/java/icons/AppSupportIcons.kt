package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.ui.graphics.vector.ImageVector

/** The clock mark before a settings row's time. */
object AppSupportIcons {
    fun Icon(): ImageVector = Icons.Filled.Schedule
}
