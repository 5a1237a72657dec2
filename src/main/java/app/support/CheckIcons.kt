package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark of a settings row that is checked. */
object CheckedIcons {
    fun get(): ImageVector = Icons.Filled.CheckBox
}
