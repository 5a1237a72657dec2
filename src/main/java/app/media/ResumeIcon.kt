package app.media

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark of "resume download". */
val ResumeIcon: ImageVector get() = Icons.Filled.PlayArrow
