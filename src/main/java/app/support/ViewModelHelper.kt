package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.graphics.vector.ImageVector

/** The expanded-section arrow. */
object ViewModelHelper {
    fun keyboardArrowUpIcon(): ImageVector = Icons.Filled.KeyboardArrowUp
}
