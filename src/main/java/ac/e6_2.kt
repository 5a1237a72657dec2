package ac

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** The material Warning icon, under the minified name its callers use. */
object e6_2 {
    fun e(): ImageVector = Icons.Filled.Warning
}
