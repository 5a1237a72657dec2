package uiextras

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark beside a market skill's upvote count (PackageSkillComposable). */
val CountIcon: ImageVector get() = Icons.Filled.ThumbUp
