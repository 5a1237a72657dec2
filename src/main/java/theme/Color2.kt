package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The terminal setup dialog's button colour: the theme's primary. */
object Color2 {
    val primary: Color @Composable get() = MaterialTheme.colorScheme.primary
}
