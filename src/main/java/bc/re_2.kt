package bc

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.ui.graphics.vector.ImageVector

/** The material Description icon, under the minified name its callers use. */
object re_2 {
    fun b(): ImageVector = Icons.Filled.Description
}
