package support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.ui.graphics.vector.ImageVector

/** The chat-history icon. */
fun historyIcon(): ImageVector = Icons.Filled.History
