package app.docs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark of the reset and retry buttons of the settings pages. */
val Dashboard: ImageVector get() = Icons.Filled.Refresh
