package app.core2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.Memory
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Task
import androidx.compose.ui.graphics.vector.ImageVector

// Icon holders of the navigation items (app.nav): each hands out one outlined material icon.

object AiChatIcons {
    @JvmStatic
    fun getAiChatIcon(): ImageVector = Icons.Outlined.Chat
}

object TasksIcons {
    @JvmStatic
    fun getTasksIcon(): ImageVector = Icons.Outlined.Task
}

object SettingsIcons {
    @JvmStatic
    fun getSettingsIcon(): ImageVector = Icons.Outlined.Settings
}

/** HelpItem builds the help icon on first use and stores it here. */
object HelpIcons {
    @JvmField
    var helpIcon: ImageVector? = null
}

object AboutIcons {
    @JvmStatic
    fun getAboutIcon(): ImageVector = Icons.Outlined.Info
}

object PackagesIcons {
    @JvmStatic
    fun getPackagesIcon(): ImageVector = Icons.Outlined.Inventory2
}

object PermissionsIcons {
    @JvmStatic
    fun getPermissionsIcon(): ImageVector = Icons.Outlined.Security
}

object OutlinedMemoryIcons {
    @JvmStatic
    fun outlinedMemory(): ImageVector = Icons.Outlined.Memory
}

object TokenConfigIcons {
    @JvmStatic
    fun getTokenConfigIcon(): ImageVector = Icons.Outlined.Key
}

object CodeIcons {
    @JvmStatic
    fun getCodeIcon(): ImageVector = Icons.Outlined.Code
}
