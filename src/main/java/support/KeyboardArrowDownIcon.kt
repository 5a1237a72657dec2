package support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.ui.graphics.vector.ImageVector

/** The collapsed-section arrow. */
object KeyboardArrowDownIcon {
    fun keyboardArrowDownIcon(): ImageVector = Icons.Filled.KeyboardArrowDown
}
