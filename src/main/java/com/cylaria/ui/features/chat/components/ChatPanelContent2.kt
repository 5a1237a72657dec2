package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceFileChange

/**
 * Composable content with two bodies. Kind 0 draws a wrapped panel whose inner content gets the
 * same four values. Any other kind shows ChatComposables2.ChangesConfirmDialog.
 */
class ChatPanelContent2 private constructor(
    // Selects the branch run by invoke.
    val kind: Int,
    val state: ChatScreenState,
    val changes: List<*>,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
) {
    constructor(state: ChatScreenState, changes: List<*>, onConfirm: () -> Unit, onDismiss: () -> Unit) :
        this(0, state, changes, onConfirm, onDismiss)

    /**
     * The marker argument is never read. It only gives this constructor its own signature, which
     * fixes kind at 1.
     */
    constructor(state: ChatScreenState, changes: List<*>, onConfirm: () -> Unit, onDismiss: () -> Unit, marker: Int) :
        this(1, state, changes, onConfirm, onDismiss)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // The inner content is built from this object's state, changes and callbacks, so
                // both branches show the same data.
                Surface(Modifier.fillMaxWidth(0.95f).wrapContentHeight(), RoundedCornerShape(16.dp), MaterialTheme.colorScheme.surface) {
                    // The panel's third value is the rollback body's dismiss, its fourth the confirm.
                    MessageRevertContent(state, changes as List<WorkspaceFileChange>, onConfirm, onDismiss)
                }
            }
            else -> ChangesConfirmDialog(state, changes as MutableList<Any?>, this.onConfirm, this.onDismiss)
        }
    }
}
