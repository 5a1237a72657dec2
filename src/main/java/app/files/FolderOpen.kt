package app.files

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderOpen as FolderOpenMark
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark of "upload from device". */
val FolderOpen: ImageVector get() = Icons.Filled.FolderOpenMark
