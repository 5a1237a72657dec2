package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.ui.graphics.vector.ImageVector

/** Stands in for a market skill's icon until its URL is known (PackageSkillComposable). */
val PlaceholderIcon: ImageVector get() = Icons.Filled.Image
