package com.cylaria.ui.features.chat.components

import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/**
 * A dialog's confirm button, shown only when [title] and [onConfirm] are both given: a tap runs
 * [onConfirm] and then [onDismiss].
 */
@Composable
fun OptionalButtonContent(title: String?, onConfirm: (() -> Unit)?, onDismiss: (() -> Unit)?) {
    if (title != null && onConfirm != null) {
        TextButton(onClick = {
            onConfirm()
            onDismiss?.invoke()
        }) {
            Text(stringResource(R.string.confirm))
        }
    }
}

/**
 * The state the changes confirmation is opened in: the revert that it asks about (its panel,
 * ChatPanelContent2, draws the rollback dialog's body of this mode).
 */
typealias ChatScreenState = MessageRevertMode
