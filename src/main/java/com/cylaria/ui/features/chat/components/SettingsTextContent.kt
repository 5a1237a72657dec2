package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.settings.sections.SettingsSections

/**
 * Composable icon-and-label row. Kinds 0 and 1 draw it here. Kinds 2 to 4 delegate to
 * SettingsScreens rows, and any other kind goes to SettingsSections.SectionIconRow.
 */
class SettingsTextContent {
    // Selects the branch run by invoke.
    val kind: Int
    val label: String
    val icon: ImageVector

    /**
     * flags is never stored or read. Only kind, icon and label are kept.
     */
    constructor(flags: Int, kind: Int, icon: ImageVector, label: String) {
        this.kind = kind
        this.label = label
        this.icon = icon
    }

    /**
     * Always sets kind 5, which reaches the default branch. flags is ignored.
     */
    constructor(icon: ImageVector, label: String, flags: Int) {
        this.kind = 5
        this.icon = icon
        this.label = label
    }

    /**
     * marker is unused and only separates this signature from the first constructor.
     */
    constructor(icon: ImageVector, label: String, kind: Int, marker: Byte) {
        this.kind = kind
        this.icon = icon
        this.label = label
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 passes a modifier and a theme-derived value. Kind 1 passes null and 0L
                // for those two and relies on the trailing 12 to leave them unset.
                Icon(this.icon, this.label, Modifier.size(16.dp), MaterialTheme.colorScheme.onSurfaceVariant)
            }
            1 -> {
                Icon(this.icon, this.label)
            }
            2 -> SettingsScreens.IconRow(this.icon, this.label)
            3 -> SettingsScreens.IconTitleRow(this.icon, this.label)
            4 -> SettingsScreens.IconHeaderRow(this.icon, this.label)
            else -> SettingsSections.SectionIconRow(this.icon, this.label)
        }
    }

}
