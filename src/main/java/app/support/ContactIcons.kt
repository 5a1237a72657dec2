package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Email
import androidx.compose.ui.graphics.vector.ImageVector

/** The About page's contact row icon (mail). */
object ContactIcons {
    val icon: ImageVector get() = Icons.Filled.Email
}

/** The terminal settings' "visit project" button icon. */
object FileOpenIcon {
    val icon: ImageVector get() = Icons.AutoMirrored.Filled.OpenInNew

    /** The same icon, as the workspace folder picker's rows read it. */
    fun get(): ImageVector = icon
}
