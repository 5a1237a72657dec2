package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.ui.graphics.vector.ImageVector

/** The marks of the character card texts. */
object TextIo {
    /** The mark of "clear chat history". */
    fun deleteSweepIcon(): ImageVector = Icons.Filled.DeleteSweep
}
