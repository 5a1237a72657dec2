/*
 * Pairs an icon and label with the click callback for one attachment panel entry.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.ui.graphics.vector.ImageVector

data class AttachmentPanelItem(
    val icon: ImageVector,
    val label: String,
    val onClick: () -> Unit,
)
