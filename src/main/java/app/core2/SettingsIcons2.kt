package app.core2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

/** The back arrow of the settings pages. */
object ArrowAndMicIcons {
    fun arrowBack(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}

/** The search mark of the settings search fields. */
fun searchIcon(): ImageVector = Icons.Filled.Search
