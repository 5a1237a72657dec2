package com.cylaria.ui.features.settings.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** A settings card's heading: the same heading as [ShowTitleWithSubtitle]. */
@Composable
fun SettingsSectionHeader(title: String, subtitle: String, icon: ImageVector) {
    ShowTitleWithSubtitle(title, subtitle, icon)
}
