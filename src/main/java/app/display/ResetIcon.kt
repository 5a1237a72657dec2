package app.display

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark of "reset all display settings". */
val ResetIcon: ImageVector get() = Icons.Filled.RestartAlt
