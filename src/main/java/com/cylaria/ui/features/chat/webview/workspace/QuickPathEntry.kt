/*
 * Label, path and icon for one shortcut to a fixed location.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.ui.graphics.vector.ImageVector

data class QuickPathEntry(
    val name: String,
    val path: String,
    val icon: ImageVector,
)
