package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.ToggleOff
import androidx.compose.material.icons.filled.ToggleOn
import androidx.compose.ui.graphics.vector.ImageVector

// The icons of the shared toggle labels (ui/common/markdown/MarkdownComposables).

object RawViewIcon {
    fun icon(): ImageVector = Icons.Filled.Code
}

object SaveImageIcon {
    fun icon(): ImageVector = Icons.Filled.Save
}

object ToggleOffIcon {
    fun icon(): ImageVector = Icons.Filled.ToggleOff
}

object ToggleOnIcon {
    fun icon(): ImageVector = Icons.Filled.ToggleOn
}
