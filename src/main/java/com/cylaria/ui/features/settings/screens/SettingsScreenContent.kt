/*
 * Draws one of several fixed pieces of settings UI, chosen by the integer given to the
 * constructor: bare labels, icon-and-label pairs, a confirmation row and an info column. The class
 * is itself a one-argument composable function value, so an instance can be passed wherever such a
 * content lambda is expected. invoke ignores its argument and calls Content, which branches on
 * kind. Any kind outside 0 to 28, negatives included, falls through to the rename-confirm label.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers.composeTextAt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.ui.unit.sp

/**
 * kind is fixed at construction, so one instance always draws the same branch; showing different
 * content needs a different instance.
 */
class SettingsScreenContent(private val kind: Int) : @Composable (Any?) -> Unit {
    // Called with the button or card scope.
    @Composable
    override fun invoke(p1: Any?) {
        // p1 is never read, so the emitted children are arranged by whichever container invokes
        // this, not by this class.
        Content()
    }

    // Button or card content selected by kind.
    @Composable
    private fun Content() {
        // Most branches emit sibling nodes with no container of their own, so an Icon and its Text
        // sit side by side only if the caller lays them out in a row; only kinds 3 and 6 wrap
        // theirs in a Row or Column.
        when (kind) {
            0 -> {
                // This is the only icon given a content description, reusing the label string;
                // every other icon passes null.
                Icon(Icons.Filled.MenuBook, stringResource(R.string.headers_load_preset), Modifier.size(18.dp))
                Text(composeTextAt(Modifier, 8.dp, R.string.headers_load_preset))
            }

            1 -> {
                Text(stringResource(R.string.ok))
            }

            2 -> {
                Icon(Icons.Filled.Refresh, null, Modifier.size(18.dp))
                Text(composeTextAt(Modifier, 8.dp, R.string.reset_all_functions_to_default))
            }

            3 -> {
                // The row is padded 16.dp and centres the check icon and label vertically; both
                // take the theme's primary color, and the label is bold.
                Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Check, null, tint = MaterialTheme.colorScheme.primary)
                    Text(
                        composeTextAt(Modifier, 8.dp, R.string.config_saved),
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            4 -> {
                Icon(Icons.Filled.RestartAlt, null, Modifier.size(20.dp))
                Text(
                    composeTextAt(Modifier, 8.dp, R.string.reset_all_display_settings),
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            5 -> {
                // This reads the platform's own ok string, while kind 1 reads the app resource of
                // the same name.
                Text(stringResource(android.R.string.ok))
            }

            6 -> {
                // The column adds 16.dp of padding around the single info paragraph.
                Column(Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.language_info), style = MaterialTheme.typography.bodyMedium)
                }
            }

            7 -> {
                Text(stringResource(R.string.reset_to_default))
            }

            8 -> {
                Text(stringResource(R.string.save))
            }

            9 -> {
                // Kinds 9 through 17 use literal text instead of string resources, so they show
                // the same words under every locale.
                Text("Cancel")
            }

            10 -> {
                Icon(Icons.Filled.FolderOpen, null, Modifier.size(18.dp))
                // Kinds 10 and 12 to 15 put an explicit Spacer between icon and label, while
                // branches calling composeTextAt pass a dp value to it and add no Spacer.
                Spacer(Modifier.width(8.dp))
                Text("Upload GGUF from device")
            }

            11 -> {
                Text("Refresh")
            }

            12 -> {
                Icon(Icons.Filled.Close, null, Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text("Cancel")
            }

            13 -> {
                Icon(Icons.Filled.Download, null, Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text("Download")
            }

            // Emits exactly what kind 12 emits, and kind 15 repeats kind 13; the kinds differ only
            // in number.
            14 -> {
                Icon(Icons.Filled.Close, null, Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text("Cancel")
            }

            15 -> {
                Icon(Icons.Filled.Download, null, Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text("Download")
            }

            16 -> {
                Text("Go back")
            }

            17 -> {
                Text("Delete")
            }

            18 -> {
                Text(stringResource(R.string.media_generators_add))
            }

            19 -> {
                Text(stringResource(R.string.media_generators_add_entry))
            }

            20 -> {
                Text(stringResource(R.string.media_generators_cancel))
            }

            21 -> {
                Icon(Icons.Filled.Refresh, null)
                Text(composeTextAt(Modifier, 8.dp, R.string.mnn_retry))
            }

            22 -> {
                Icon(Icons.Filled.Download, null, Modifier.size(16.dp))
                // copy keeps every other attribute of bodySmall and replaces only the font size,
                // 12.sp here against 11.sp for kinds 23 and 24.
                Text(
                    composeTextAt(Modifier, 6.dp, R.string.mnn_start_download),
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp)
                )
            }

            23 -> {
                Icon(Icons.Filled.PlayArrow, null, Modifier.size(16.dp))
                Text(
                    composeTextAt(Modifier, 4.dp, R.string.mnn_resume_download),
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp)
                )
            }

            24 -> {
                Icon(Icons.Filled.Refresh, null, Modifier.size(16.dp))
                Text(
                    composeTextAt(Modifier, 4.dp, R.string.mnn_retry),
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp)
                )
            }

            25 -> {
                Text(stringResource(R.string.delete))
            }

            26 -> {
                Text(stringResource(R.string.cancel))
            }

            // Kinds 27 and 28 delegate to the companion's private composables instead of inlining
            // their content.
            27 -> newActionButton()

            28 -> cancelButton()

            else -> {
                // Reached for any unmatched kind, for example 29 or -1, so an out-of-range value
                // still renders this label instead of failing.
                Text(stringResource(R.string.confirm_rename), fontSize = 13.sp)
            }
        }
    }

    companion object {
        @Composable
        private fun newActionButton() {
            Icon(Icons.Filled.Add, null, Modifier.size(14.dp))
            // The explicit fontSize of 12.sp takes precedence over the size that labelSmall
            // carries, so only the style's other attributes apply.
            Text(
                composeTextAt(Modifier, 2.dp, R.string.new_action),
                fontSize = 12.sp,
                style = MaterialTheme.typography.labelSmall
            )
        }

        @Composable
        private fun cancelButton() {
            // Uses 13.sp, the same size as the fallback rename-confirm label.
            Text(stringResource(R.string.cancel_action), fontSize = 13.sp)
        }
    }
}
