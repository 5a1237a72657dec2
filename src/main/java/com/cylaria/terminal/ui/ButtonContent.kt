/*
 * Builds the inner content of a button as a RowScope lambda, which fits a Material 3 Button's
 * content slot. The Int variant picks the icons and strings, and the Boolean state picks between
 * the two forms within that variant. The state is read inside the lambda when it composes, so the
 * content follows later changes to the state.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GetApp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.R
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Stop

// Button row content: an icon or a progress indicator, depending on state, followed by the label
fun buttonContent(context: Context, state: State<Boolean>, variant: Int): @Composable RowScope.() -> Unit = {
    when (variant) {
        // Variant 0 is the only branch without a progress indicator: true swaps the refresh icon
        // for a download icon and the check_updates label for update_now.
        0 -> {
            if (state.value) {
                Icon(Icons.Filled.GetApp, null, Modifier.size(16.dp))
            } else {
                Icon(Icons.Filled.Refresh, null, Modifier.size(16.dp))
            }
            Spacer(Modifier.width(4.dp))
            Text(context.getString(if (state.value) R.string.update_now else R.string.check_updates))
        }
        // Variant 1 shows a spinner in RefreshProgressColor and the calculating label while true.
        1 -> {
            if (state.value) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), color = RefreshProgressColor, strokeWidth = 2.dp)
            } else {
                Icon(Icons.Filled.Refresh, null, Modifier.size(16.dp))
            }
            Spacer(Modifier.width(4.dp))
            Text(context.getString(if (state.value) R.string.refresh_size_calculating else R.string.refresh_size))
        }
        // Variant 2 and the else branch share ServerProgressColor; here false shows the stop icon
        // and stop label.
        2 -> {
            if (state.value) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), color = ServerProgressColor, strokeWidth = 2.dp)
            } else {
                Icon(Icons.Filled.Stop, null, Modifier.size(16.dp))
            }
            Spacer(Modifier.width(4.dp))
            Text(context.getString(if (state.value) R.string.ftp_server_stopping else R.string.ftp_server_stop))
        }
        else -> {
            // Every other variant value, for example 3 or -1, lands here and offers the start
            // action.
            if (state.value) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), color = ServerProgressColor, strokeWidth = 2.dp)
            } else {
                Icon(Icons.Filled.PlayArrow, null, Modifier.size(16.dp))
            }
            Spacer(Modifier.width(4.dp))
            Text(context.getString(if (state.value) R.string.ftp_server_starting else R.string.ftp_server_start))
        }
    }
}
