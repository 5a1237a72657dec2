package common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountTree
import androidx.compose.ui.graphics.vector.ImageVector

/** The sub-agent card's icon once the sub-agent has finished: a small tree of tasks. */
val SubagentIcon: ImageVector
    get() = Icons.Filled.AccountTree
