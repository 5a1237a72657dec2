package bc

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.ui.graphics.vector.ImageVector

/** The material Description icon, under the minified name the first commit calls it by. */
object re_2 {
    fun b(): ImageVector = Icons.Filled.Description
}
