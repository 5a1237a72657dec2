package corelib

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.ui.graphics.vector.ImageVector

/** The heart beside a market skill's heart count (PackageSkillComposable). */
val HeartIcon: ImageVector get() = Icons.Filled.Favorite
