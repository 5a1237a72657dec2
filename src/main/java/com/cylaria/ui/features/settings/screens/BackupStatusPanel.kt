package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The status line of a backup or restore: a spinner while it runs, then its message in the
 * primary colour on success or the error colour on failure.
 */
@Composable
fun SettingsPanelContent(statusState: MutableState<RestoreState>, messageState: MutableState<String>) {
    val state = statusState.value
    val running = state == RestoreState.BACKING_UP || state == RestoreState.RESTORING
    val color = when (state) {
        RestoreState.FAILED -> MaterialTheme.colorScheme.error
        RestoreState.BACKUP_SUCCESS, RestoreState.RESTORE_SUCCESS, RestoreState.SUCCESS -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        if (running) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
        Text(messageState.value, color = color, style = MaterialTheme.typography.bodySmall)
    }
}
