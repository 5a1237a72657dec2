package symbols

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a code block's code / preview toggle (MarkdownComposables indexes 0 and 1). */
object CodeToggleIcon {
    fun icon(): ImageVector = Icons.Filled.Code
}
