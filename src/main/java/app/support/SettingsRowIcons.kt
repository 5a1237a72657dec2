package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FormatClear
import androidx.compose.ui.graphics.vector.ImageVector

/** The chevron at the end of a settings row. */
object ChevronIcons {
    fun chevron(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}

/** The clear mark of a settings search field. */
object ClearFontIcon {
    fun clearIcon(): ImageVector = Icons.Filled.Clear

    /** The mark of the clear-font button (ButtonLabelRenderer's last kind). */
    fun getClearFontIcon(): ImageVector = Icons.Filled.FormatClear
}

/** The edit mark of the settings lists. */
object EditIcons {
    fun edit(): ImageVector = Icons.Filled.Edit
}

/** The delete mark of the settings lists. */
object FileSupport {
    fun getDeleteIcon(): ImageVector = Icons.Filled.Delete
}
