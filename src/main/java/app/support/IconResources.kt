package app.support

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check

/** The marks of the settings labels. */
object IconResources {
    /** The check before a selected label. */
    fun selectedIcon(): ImageVector = Icons.Filled.Check
}
