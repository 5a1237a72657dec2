package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.ui.graphics.vector.ImageVector

/** A tab of the workspace panel: its title, the path it opens ("" for none) and its icon. */
data class WorkspaceTab(val title: String, val path: String, val icon: ImageVector)
