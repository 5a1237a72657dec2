/*
 * Renders a settings card for taking a raw snapshot backup and for restoring one from a file. Its
 * composables share a coroutine scope, a context, a file-picker launcher and two state holders,
 * all passed in at construction. BackupRawSnapshotItem wraps BackupRawSnapshotCard in an elevated
 * card for use as a lazy-list item. The card lays out a title, a description, the two action
 * buttons and a status panel. The backup button starts RawSnapshotBackupTask.backup in the shared
 * scope, while the restore button only opens the picker, so the picked file is handled wherever
 * the launcher's result callback lives.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Restore
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.cylaria.R
import com.cylaria.ui.features.settings.components.ShowActionButton
import com.cylaria.ui.features.settings.components.ShowTitleWithSubtitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-in is required because FlowRow, used for the action buttons, is marked with
 * ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
class BackupRawSnapshotContent(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onAction: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val statusState: MutableState<RestoreState>,
    private val fontTypeState: MutableState<String>,
) {

    @Composable
    fun LazyItemScope.BackupRawSnapshotItem() {
        // fillMaxWidth makes the card span the list item's width. All content and padding come
        // from BackupRawSnapshotCard, which can also be called on its own outside a lazy list.
        ElevatedCard(modifier = Modifier.fillMaxWidth()) {
            BackupRawSnapshotCard()
        }
    }

    @Composable
    fun BackupRawSnapshotCard() {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            ShowTitleWithSubtitle(
                title = stringResource(R.string.backup_raw_snapshot_title),
                subtitle = stringResource(R.string.backup_raw_snapshot_subtitle),
                icon = Icons.Filled.CameraAlt,
            )
            Text(
                text = stringResource(R.string.backup_raw_snapshot_desc),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // FlowRow places the two buttons side by side, 12 dp apart. When the width is too
            // narrow for both, it wraps the second button onto a new line, also 12 dp below.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                BackupRawSnapshotActions()
            }
            // Reading statusState.value here makes the card recompose when the state changes. The
            // panel therefore animates in as soon as the state leaves IDLE and animates out when
            // it returns to IDLE.
            AnimatedVisibility(visible = statusState.value != RestoreState.IDLE) { SettingsPanelContent(statusState, fontTypeState)}
        }
    }

    @Composable
    private fun FlowRowScope.BackupRawSnapshotActions() {
        // weight(1f, fill = false) lets each button take an equal share of the row without being
        // stretched to fill that share.
        ShowActionButton(
            label = stringResource(R.string.backup_raw_snapshot_backup_now),
            icon = Icons.Filled.Backup,
            onClick = remember(scope, context) {
                {
                    // The backup runs in the constructor-supplied scope, so it lives as long as
                    // that scope rather than this composition. Keying remember on scope and
                    // context keeps one click lambda across recompositions.
                    scope.launch { RawSnapshotBackupTask.backup(context, statusState, fontTypeState) }
                }
            },
            modifier = Modifier.weight(1f, fill = false),
        )
        // Restore only opens the picker, with "application/zip" as the single input entry. The
        // launcher's own result callback then receives the chosen Uri, or null if none is picked.
        ShowActionButton(
            label = stringResource(R.string.backup_raw_snapshot_restore_from_file),
            icon = Icons.Filled.Restore,
            onClick = remember(onAction) { { onAction.launch(arrayOf("application/zip")) } },
            modifier = Modifier.weight(1f, fill = false),
            isDestructive = true,
        )
    }
}
