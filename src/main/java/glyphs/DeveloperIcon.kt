package glyphs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.ui.graphics.vector.ImageVector

/** The About page's developer row icon (the project's code). */
object DeveloperIcon {
    val icon: ImageVector get() = Icons.Filled.Code
}
