/*
 * Draws a settings card with a title, an on/off description, a switch and a footnote, choosing
 * between a chroot-mode card and a shared-tmp card by kind. Any nonzero kind yields the chroot
 * card and zero yields the shared-tmp card; the two layouts match apart from their strings and the
 * number passed to LogEventCoroutine. The switch position and description both read enabledState,
 * a read-only State, so the card shows a new position only after whoever owns that state changes
 * it. Flipping the switch hands the new checked value to the remembered handler.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R

@Composable
fun ColumnScope.TerminalSettingsCard(context: Context, viewModel: SettingsViewModel, enabledState: State<Boolean>, kind: Int) {
    // Every kind other than 0, negative values included, takes this chroot branch.
    if(kind != 0) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column the width left after the switch, so long
                // descriptions wrap instead of pushing the switch off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = context.getString(R.string.chroot_mode_title),
                        color = SettingsColors.Title,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Reading enabledState.value here subscribes this composable to that state, so
                    // the description recomposes whenever it changes.
                    val enabled = enabledState.value
                    val statusText = if (enabled) context.getString(R.string.chroot_mode_enabled_desc)
                        else context.getString(R.string.chroot_mode_disabled_desc)
                    Text(
                        text = statusText,
                        color = SettingsColors.Description,
                        fontSize = 14.sp
                    )
                }

                // The handler is built once per viewModel instance and reused across
                // recompositions; 1 is the argument that separates the chroot card's handler from
                // the shared-tmp card's, which passes 0. A new viewModel rebuilds it.
                val onToggle = remember(viewModel) { LogEventCoroutine(viewModel, 1) }
                Switch(
                    checked = enabledState.value,
                    onCheckedChange = onToggle,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = SettingsColors.Accent,
                        checkedTrackColor = SettingsColors.Accent.copy(alpha = 0.5f)
                    )
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = context.getString(R.string.chroot_mode_note),
                color = SettingsColors.Description.copy(alpha = 0.8f),
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        }
        // Returning here keeps the shared-tmp layout below from also being emitted for the chroot
        // card.
        return
    }
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = context.getString(R.string.shared_tmp_title),
                    color = SettingsColors.Title,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                val enabled = enabledState.value
                val statusText = if (enabled) context.getString(R.string.shared_tmp_enabled_desc)
                    else context.getString(R.string.shared_tmp_disabled_desc)
                Text(
                    text = statusText,
                    color = SettingsColors.Description,
                    fontSize = 14.sp
                )
            }
            // Same remembered-per-viewModel handler as the chroot card, with 0 in place of 1.
            val onToggle = remember(viewModel) { LogEventCoroutine(viewModel, 0) }
            Switch(
                checked = enabledState.value,
                onCheckedChange = onToggle,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = SettingsColors.Accent,
                    checkedTrackColor = SettingsColors.Accent.copy(alpha = 0.5f)
                )
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The footnote uses the description color at 80 percent alpha and a fixed 16sp line height
        // so multi-line notes keep even spacing.
        Text(
            text = context.getString(R.string.shared_tmp_note),
            color = SettingsColors.Description.copy(alpha = 0.8f),
            fontSize = 12.sp,
            lineHeight = 16.sp
        )
    }
}
