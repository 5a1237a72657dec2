package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.ui.graphics.vector.ImageVector

/** The clarify card's header icon: a question mark in a circle. */
val clarifyCardIcon: ImageVector
    get() = Icons.AutoMirrored.Outlined.HelpOutline
