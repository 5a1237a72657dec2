package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.cylaria.R
import com.cylaria.ui.features.chat.webview.workspace.ChangeType as WorkspaceChangeType
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceFileChange

/** What confirming a revert does to the chat: roll it back, or edit the message and send it again. */
enum class MessageRevertMode { ROLLBACK, EDIT_AND_RESEND }

/**
 * Asks before a message is reverted and lists the workspace changes the revert undoes. The body is
 * the first commit's rollback dialog (terminal/ui ScreenContentLambda3.renderRollbackDialog, a
 * merged lambda class that waits in pending/).
 */
@Composable
fun MessageRevertDialog(
    mode: MessageRevertMode,
    changes: List<WorkspaceFileChange>,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surface) {
            MessageRevertContent(mode, changes, onDismiss, onConfirm)
        }
    }
}

/** The body of [MessageRevertDialog]: the title and message of [mode], the changes, and the buttons. */
@Composable
fun MessageRevertContent(
    mode: MessageRevertMode,
    changes: List<WorkspaceFileChange>,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
        Column(modifier = Modifier.padding(20.dp).fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.error
                )
                Spacer(modifier = Modifier.width(12.dp))
                // This when on mode has no else branch, as does the message text below. A new
                // MessageRevertMode needs a title and a message here.
                Text(
                    text = when (mode) {
                        MessageRevertMode.ROLLBACK -> stringResource(R.string.confirm_rollback_title)
                        MessageRevertMode.EDIT_AND_RESEND -> stringResource(R.string.confirm_edit_and_resend_title)
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = when (mode) {
                    MessageRevertMode.ROLLBACK -> stringResource(R.string.confirm_rollback_message)
                    MessageRevertMode.EDIT_AND_RESEND -> stringResource(R.string.confirm_edit_and_resend_message)
                },
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            // With an empty change list, the whole preview section and its spacing are left out.
            if (changes.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.workspace_changes_preview_title),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The height is clamped to 80..260dp, and the inner Column scrolls. A long change
                // list scrolls inside this box instead of stretching the dialog.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 80.dp, max = 260.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f))
                        .padding(horizontal = 8.dp, vertical = 6.dp)
                ) {
                    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                        changes.forEach { change ->
                            val (badge, badgeColor) = when (change.type) {
                                WorkspaceChangeType.ADDED -> "A" to MaterialTheme.colorScheme.primary
                                WorkspaceChangeType.DELETED -> "D" to MaterialTheme.colorScheme.error
                                WorkspaceChangeType.MODIFIED -> "M" to MaterialTheme.colorScheme.tertiary
                            }
                            // With no '/', the whole path is the file name: "src/app/Main.kt"
                            // gives "Main.kt", while "README" stays "README".
                            val fileName = change.path.substringAfterLast('/', change.path)
                            // A path without '/' (or with only a leading one) shows no directory line.
                            val directory = change.path.substringBeforeLast('/', "").takeIf { it.isNotEmpty() }
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Description,
                                    contentDescription = fileName,
                                    modifier = Modifier.size(18.dp),
                                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        text = fileName,
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                    if (directory != null) {
                                        Text(
                                            text = directory,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                            style = MaterialTheme.typography.labelSmall
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.width(8.dp))
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(4.dp))
                                        .background(badgeColor.copy(alpha = 0.15f))
                                        .padding(horizontal = 6.dp, vertical = 2.dp)
                                ) {
                                    Text(text = badge, color = badgeColor, style = MaterialTheme.typography.labelSmall)
                                }
                                Spacer(modifier = Modifier.width(8.dp))
                                val countColor = when (change.type) {
                                    WorkspaceChangeType.ADDED -> MaterialTheme.colorScheme.primary
                                    WorkspaceChangeType.DELETED -> MaterialTheme.colorScheme.error
                                    WorkspaceChangeType.MODIFIED -> MaterialTheme.colorScheme.onSurfaceVariant
                                }
                                val sign = when (change.type) {
                                    WorkspaceChangeType.ADDED -> "+"
                                    WorkspaceChangeType.DELETED -> "-"
                                    // MODIFIED shows "±" before the count, so 12 changed lines read "±12".
                                    WorkspaceChangeType.MODIFIED -> "\u00b1"
                                }
                                Text(
                                    text = "$sign${change.linesChanged}",
                                    color = countColor,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(R.string.cancel))
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The error colour marks confirm as the destructive choice.
                Button(
                    onClick = onConfirm,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                ) {
                    Text(text = stringResource(R.string.confirm))
                }
            }
        }
}
