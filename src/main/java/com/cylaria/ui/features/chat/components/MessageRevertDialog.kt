package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceFileChange
import com.cylaria.terminal.ui.ScreenContentLambda3

/** What confirming a revert does to the chat: roll it back, or edit the message and send it again. */
enum class MessageRevertMode { ROLLBACK, EDIT_AND_RESEND }

/**
 * Asks before a message is reverted and lists the workspace changes the revert undoes. The body is
 * the rollback dialog (terminal/ui ScreenContentLambda3.renderRollbackDialog).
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

/** The body of [MessageRevertDialog]: the rollback dialog (ScreenContentLambda3, case 4). */
@Composable
fun MessageRevertContent(
    mode: MessageRevertMode,
    changes: List<WorkspaceFileChange>,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    ScreenContentLambda3(mode, changes, onDismiss, onConfirm, 4)(null)
}
