/*
 * Lays out four settings entries: API usage, usage dashboard, functional config and context
 * summary. Each entry fires only the callback passed in for it, so the caller decides where a
 * click leads. The composable holds no state and reads only the theme's onSurface color for its
 * dividers.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Summarize
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material.icons.outlined.VpnKey
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Type 0 re-enters [SettingsStrings.SettingsSection]; any other type lays out the
 * API usage, usage dashboard, functional config and context summary entries,
 * separated by dividers.
 */
@Composable
fun SettingsSectionContent(
    type: Int,
    onApiUsageClick: () -> Unit,
    onUsageDashboardClick: () -> Unit,
    onFunctionalConfigClick: () -> Unit,
    onContextSummaryClick: () -> Unit
) {
    // Only exactly 0 delegates; every other value, negative ones included, draws the local column.
    if (type == 0) {
        SettingsStrings.SettingsSection(
            onApiUsageClick,
            onUsageDashboardClick,
            onFunctionalConfigClick,
            onContextSummaryClick
        )
        // Returning here keeps the column below from also composing in the same call.
        return
    }

    // Top and Start are Column's defaults; entries stack in the order they are called below.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsScreens.settingsItem(
            icon = Icons.Outlined.VpnKey,
            title = "AI API Usage",
            subtitle = "View API token statistics and costs",
            onClick = onApiUsageClick
        )

        // The divider is inset 20 dp on each side, and copy(0.1f) sets alpha, so the line is
        // onSurface at 10% opacity and follows light or dark themes.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(0.1f)
        )

        SettingsScreens.settingsItem(
            icon = Icons.Outlined.BarChart,
            title = "Usage Dashboard",
            subtitle = "Detailed token usage analytics over time",
            onClick = onUsageDashboardClick
        )

        // This divider uses the same inset and color as the first one, so change all three
        // together to keep them matching.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(0.1f)
        )

        SettingsScreens.settingsItem(
            icon = Icons.Outlined.Tune,
            title = "Functional Config",
            subtitle = "Advanced functionality settings",
            onClick = onFunctionalConfigClick
        )

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(0.1f)
        )

        // The last entry has no divider after it, so nothing is drawn below the column's final
        // row.
        SettingsScreens.settingsItem(
            icon = Icons.Outlined.Summarize,
            title = "Context & Summary",
            subtitle = "Context and summary settings",
            onClick = onContextSummaryClick
        )
    }
}
