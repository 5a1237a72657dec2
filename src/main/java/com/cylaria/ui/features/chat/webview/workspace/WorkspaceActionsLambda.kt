package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.ui.theme.ColorPalette
import androidx.compose.material.icons.filled.Refresh

/**
 * Many small composable bodies share this one class. switching_field picks the case, and
 * resultTypeHint picks between two variants inside each case.
 */
class WorkspaceActionsLambda(
    @JvmField val resultTypeHint: Boolean,
    /**
     * Values 0 to 16 select a case. Any other value falls through to the default case.
     */
    @JvmField val switching_field: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (this.switching_field) {
            0 -> Icon(if (this.resultTypeHint) Icons.Filled.Edit else Icons.Filled.Visibility, "Toggle Preview")
            1 -> {
                // the vertical "more" icon when closed, the close icon when open
                val icon = if (this.resultTypeHint) Icons.Filled.Close else Icons.Filled.MoreVert
                Icon(icon, stringResource(if (this.resultTypeHint) R.string.workspace_close_menu else R.string.workspace_open_menu))
            }
            2 -> {
                val label = if (this.resultTypeHint) "GRANTED" else "REQUIRED"
                val color = if (this.resultTypeHint) Color(ColorPalette.overlay.toULong()) else MaterialTheme.colorScheme.error
                Text(
                    label,
                    Modifier.padding(8.dp, 4.dp),
                    color,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.5.sp,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            3 -> if (this.resultTypeHint) {
                // While resultTypeHint is true, this element replaces the refresh icon. Both
                // use the same size-20 modifier, so the slot does not change size.
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Icon(Icons.Filled.Refresh, "Refresh", Modifier.size(20.dp), MaterialTheme.colorScheme.onSurfaceVariant)
            }
            4 -> if (this.resultTypeHint) {
                // The true branch is given a size-24 modifier, but the start icon in the else
                // branch gets none.
                CircularProgressIndicator(Modifier.size(24.dp), MaterialTheme.colorScheme.onSecondaryContainer, strokeWidth = 2.dp)
            } else {
                Icon(Icons.Filled.PlayArrow, stringResource(R.string.start_plugin))
            }
            5 -> Text(stringResource(if (this.resultTypeHint) R.string.edit_remote_service else R.string.edit_plugin_info))
            // This shows the same two strings as case 9; only the lookup differs.
            6, 9 -> Text(stringResource(if (this.resultTypeHint) R.string.confirm_update else R.string.confirm_publish))
            // This shows the same two strings as case 10.
            7, 10 -> Text(stringResource(if (this.resultTypeHint) R.string.update_success else R.string.publish_success))
            8 -> Text(stringResource(if (this.resultTypeHint) R.string.mcp_plugin_update_success_message else R.string.mcp_plugin_publish_success_message))
            11 -> Text(stringResource(if (this.resultTypeHint) R.string.skill_update_success_message else R.string.skill_publish_success_message))
            // Cases 12, 13 and 14 draw the same delete icon and differ only in their group
            // keys. When resultTypeHint is false, the tint is color q at 38% alpha, the
            // Material disabled-content level.
            12, 13, 14 -> {
                val tint = if (this.resultTypeHint) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                }
                Icon(Icons.Filled.Delete, stringResource(R.string.mnn_delete_model), Modifier.size(18.dp), tint)
            }
            15 -> Text(stringResource(if (this.resultTypeHint) R.string.add_api_key else R.string.edit_api_key))
            16 -> Text(if (this.resultTypeHint) "Edit bot" else "New bot")
            // This default case handles every switching_field outside 0 to 16.
            // resultTypeHint chooses the collapse or the expand icon and label together.
            else -> Icon(
                if (this.resultTypeHint) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                if (this.resultTypeHint) "Collapse calendar" else "Expand calendar",
            )
        }
    }
}
