package app.core2

import androidx.compose.ui.graphics.vector.ImageVector

/** The VisibilityOff vector, traced once by its caller and kept here. */
object VisibilityOffIcon {
    var cached: ImageVector? = null
}
