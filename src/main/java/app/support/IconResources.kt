package app.support

import androidx.compose.ui.graphics.vector.ImageVector
import icons.SelectedIcon

/** The marks of the settings labels. */
object IconResources {
    /** The check before a selected label. */
    fun selectedIcon(): ImageVector = SelectedIcon
}
