package app.core2

import androidx.compose.ui.graphics.vector.ImageVector

/** HelpItem builds the help icon on first use and stores it here. */
object HelpIcons {
    @JvmField
    var helpIcon: ImageVector? = null
}
