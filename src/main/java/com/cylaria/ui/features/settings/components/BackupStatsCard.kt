/*
 * Renders a read-only card that shows how many files of each backup category exist, using counts
 * supplied entirely by the caller. The single flag isBackingUp drives two parts of the layout: it
 * swaps the header's refresh button for a small spinner, and it hides the storage tip at the
 * bottom. Refreshing is handed upward through onRefreshStats, so the card keeps no state of its
 * own and shows new numbers only once the caller recomposes it with updated counts.
 */
package com.cylaria.ui.features.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cylaria.R

/**
 * Each count goes unchanged to its own ShowLabeledChip, and nothing here checks or clamps it; the
 * chip order below differs from the parameter order, with character cards second and memory third.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BackupStatsCard(
    chatFileCount: Int,
    memoryFileCount: Int,
    characterCardFileCount: Int,
    modelConfigFileCount: Int,
    roomDbFileCount: Int,
    isBackingUp: Boolean,
    backupProgressInfo: Any?,
    onRefreshStats: () -> Unit
) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Header section: title, subtitle and refresh action
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title and subtitle share one column, so SpaceBetween in the header row keeps
                // them together on the left and pushes the spinner or refresh button to the right
                // edge.
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // The folder emoji is added in code rather than taken from the string
                    // resource, so it appears the same in every locale.
                    Text(
                        text = "📁 ${stringResource(R.string.backup_files_statistics)}",
                        style = MaterialTheme.typography.titleLarge
                    )

                    // Subtitle
                    Text(
                        text = stringResource(R.string.backup_files_statistics_subtitle),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // While a backup runs, the refresh button is not composed at all, so
                // onRefreshStats cannot be triggered until isBackingUp turns false again.
                if (isBackingUp) {
                    // Loading indicator
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    // Refresh button
                    Button(
                        onClick = onRefreshStats,
                        modifier = Modifier.size(40.dp),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // The button is shrunk to 40dp with zero content padding so that the
                        // default button padding does not squeeze this icon inside the small
                        // square.
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = null
                        )
                    }
                }
            }

            HorizontalDivider()

            // File statistics use FlowRow for adaptive layout
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // FlowRow wraps chips onto further rows when the card is too narrow, keeping 12dp
                // gaps in both directions; chat, character card and room database chips all use
                // the primary color.
                ShowLabeledChip(
                    count = chatFileCount,
                    label = stringResource(R.string.backup_chat_files),
                    icon = Icons.Default.Chat,
                    color = MaterialTheme.colorScheme.primary
                )
                ShowLabeledChip(
                    count = characterCardFileCount,
                    label = stringResource(R.string.backup_character_card_files),
                    icon = Icons.Default.Badge,
                    color = MaterialTheme.colorScheme.primary
                )

                // Memory uses the secondary color and model config the tertiary color, so these
                // two categories stand apart from the three primary-colored chips.
                ShowLabeledChip(
                    count = memoryFileCount,
                    label = stringResource(R.string.backup_memory_files),
                    icon = Icons.Default.Psychology,
                    color = MaterialTheme.colorScheme.secondary
                )

                ShowLabeledChip(
                    count = modelConfigFileCount,
                    label = stringResource(R.string.backup_model_config_files),
                    icon = Icons.Default.Settings,
                    color = MaterialTheme.colorScheme.tertiary
                )

                ShowLabeledChip(
                    count = roomDbFileCount,
                    label = stringResource(R.string.backup_room_db_files),
                    icon = Icons.Default.Storage,
                    color = MaterialTheme.colorScheme.primary
                )
            }

            // Tip information, shown only while no backup is running
            if (!isBackingUp) {
                // The tip sits on surfaceVariant at half alpha so it reads as a muted note inside
                // the elevated card.
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                    )
                ) {
                    Text(
                        text = stringResource(R.string.backup_google_drive_storage_info),
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.padding(12.dp)
                    )
                }
            }
        }
    }
}
