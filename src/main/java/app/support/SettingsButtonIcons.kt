package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Check as CheckMark
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The mark of "load a preset". */
val BookOpen: ImageVector get() = Icons.Filled.MenuBook

/** The mark of a cancel button. */
val CancelIcon: ImageVector get() = Icons.Filled.Close

/** The mark of a saved config. */
val Check: ImageVector get() = Icons.Filled.CheckMark

/** The mark of a download button. */
val DownloadIcon: ImageVector get() = Icons.Filled.Download

/** The mark of "new action". */
val NewActionIcon: ImageVector get() = Icons.Filled.Add

/** Text sizes of the settings buttons. */
object DpUtils {
    fun sp(value: Int): TextUnit = value.sp
}
