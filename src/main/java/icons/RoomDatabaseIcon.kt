package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storage
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark of the database backup card. */
fun roomDatabaseIcon(): ImageVector = Icons.Filled.Storage
