package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Extension
import androidx.compose.ui.graphics.vector.ImageVector

/** A package or skill row's icon (MarkdownBlockContent's skill row). */
fun packageIcon(): ImageVector = Icons.Filled.Extension
