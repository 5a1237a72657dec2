package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.ui.graphics.vector.ImageVector

/** Chevron of an expanded section (tap to collapse). */
val ExpandLessIcon: ImageVector
    get() = Icons.Filled.ExpandLess

/** Chevron of a collapsed section (tap to expand). */
val ExpandMoreIcon: ImageVector
    get() = Icons.Filled.ExpandMore
