/*
 * Draws one model's card: name, id, a one-line description, tag chips and an action row. The
 * action row shows one of three controls, checked in order: a check mark with delete, Cancel, or
 * Download. Its callbacks pass the caller's state holders to deleteDownloadedModel,
 * cancelModelDownload and startModelDownload. The card keeps no state of its own and changes only
 * when it receives new downloaded, isDownloading or progress values.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in is needed for FlowRow, which this Compose layout API marks as experimental.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ModelDownloadCardContent(
    model: StorageModel,
    isDownloading: Boolean,
    progress: Float?,
    downloaded: Boolean,
    context: Context,
    scope: CoroutineScope,
    showSection: (String) -> Boolean,
    downloadError: MutableState<String?>,
    importSuccess: MutableState<Boolean>,
    showReturnDialog: MutableState<Boolean>,
    downloadProgress: SnapshotStateMap<String, Boolean>,
    downloadGeneration: SnapshotStateMap<String, Boolean>,
    pendingReturnDownloadId: MutableState<String?>,
    downloadStatus: MutableState<String?>
) {
    Column(
        Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(model.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
        Text(
            model.id,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // The description is cut to one line with an ellipsis so long text never makes the card
        // taller.
        Text(
            model.description,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
        // Chips wrap onto new lines when they don't fit the card width, 6 dp apart across and 4 dp
        // apart down.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            ModelTagChips(model)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weighted spacer takes up all free width, which pushes the action control to the
            // right edge.
            Spacer(Modifier.weight(1f))
            // downloaded is checked before isDownloading, so if both are true this row shows
            // delete while the progress bar below still appears.
            if (downloaded) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Filled.CheckCircle,
                        null,
                        Modifier.size(26.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(Modifier.width(4.dp))
                    // There is no confirmation step: one tap calls deleteDownloadedModel directly.
                    IconButton(onClick = {
                        deleteDownloadedModel(model, context, downloadError, importSuccess, showReturnDialog)
                    }) {
                        Icon(Icons.Filled.Delete, contentDescription = null)
                    }
                }
            } else if (isDownloading) {
                TextButton(onClick = { cancelModelDownload(downloadProgress, model) }) {
                    Text("Cancel")
                }
            } else {
                // Download gets the caller's scope with both state maps and the pending-return and
                // status holders, not the error or import states.
                Button(onClick = {
                    startModelDownload(
                        model,
                        context,
                        downloadProgress,
                        scope,
                        downloadGeneration,
                        showSection,
                        pendingReturnDownloadId,
                        downloadStatus
                    )
                }) {
                    Text("Download")
                }
            }
        }
        if (isDownloading) {
            // A null progress draws an empty bar (0f) rather than an indeterminate one; the lambda
            // form reads progress when the bar is drawn.
            LinearProgressIndicator(
                progress = { progress ?: 0f },
                modifier = Modifier.fillMaxWidth()
            )
        }
        if (downloaded) {
            // The text appends a slash to destSubdir; for example, a destSubdir of models reads
            // "Downloaded to models/".
            Text(
                "Downloaded to ${model.destSubdir}/",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
