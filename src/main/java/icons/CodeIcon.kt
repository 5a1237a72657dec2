package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.ui.graphics.vector.ImageVector

/** The code editor (workspace) button of the chat's top bar. */
val codeIcon: ImageVector
    get() = Icons.Filled.Code
