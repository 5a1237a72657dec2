package app.core2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.WrapText
import androidx.compose.ui.graphics.vector.ImageVector

// The icons of the shared toggle labels (ui/common/markdown/MarkdownComposables): a code block's
// autowrap, a search toggle, a file list's dot-file visibility.

object AutowrapIcon {
    fun icon(): ImageVector = Icons.Filled.WrapText
}

/** The search icon while a search is active. */
object SearchActiveIcon {
    fun icon(): ImageVector = Icons.Filled.SearchOff
}

object SearchIconKt {
    fun icon(): ImageVector = Icons.Filled.Search
}

object VisibilityIcon {
    fun icon(): ImageVector = Icons.Filled.Visibility
}

/** The VisibilityOff vector, traced once by its caller and kept here. */
object VisibilityOffIcon {
    var cached: ImageVector? = null
}
