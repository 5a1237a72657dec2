/*
 * Maps an integer index to one fixed piece of composable UI for the packages screen:
 * icon-plus-label pairs, plain labels, spinners and a hint row. An instance holds only its index
 * and is itself the composable function, so each instance renders the same content on every
 * recomposition. Most branches emit sibling nodes with no container of their own, so their
 * arrangement comes from whatever layout invokes the lambda. Icon labels go through
 * BrainHelpers.composeTextAt with a float and a resource id, while plain labels are resolved
 * directly with stringResource.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.res.stringResource
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers

// Composable content of the packages screen's buttons, cards and list items, chosen by index.
class PackagesScreenContent(@JvmField val index: Int) : @Composable (Any?) -> Unit {
    /**
     * The argument is never read, so null or any scope object gives the same output; only index
     * decides what is drawn.
     */
    @Composable
    override fun invoke(scope: Any?) {
        // Indices 0 to 28 each have their own branch, and several show the same label: 10, 13, 18
        // and 19 show cancel, 9 and 20 show confirm, and 22 and 24 show mcp_cancel. Editing one of
        // these branches leaves the others unchanged.
        when (index) {
            0 -> {
                // This branch draws nothing itself; all of its output comes from
                // SkillScreenContent.NoCommentsPlaceholder.
                SkillScreenContent.NoCommentsPlaceholder()
            }

            1 -> {
                // The icon's content description is null, so accessibility services skip it and
                // announce the text beside it instead.
                Icon(Icons.Filled.Check, null, Modifier.size(18.dp))
                Text(
                    BrainHelpers.composeTextAt(
                        Modifier,
                        8f,
                        R.string.installed
                    )
                )
            }

            2 -> {
                // No progress value is passed, so the spinner is indeterminate. At 18 dp with a 2
                // dp stroke in onPrimaryContainer, it stands where the other action branches put
                // their icon.
                CircularProgressIndicator(
                    Modifier.size(18.dp),
                    MaterialTheme.colorScheme.onPrimaryContainer,
                    2.dp
                )
                Text(
                    BrainHelpers.composeTextAt(
                        Modifier,
                        8f,
                        R.string.installing_progress
                    )
                )
            }

            3 -> {
                Icon(
                    Icons.Filled.Download,
                    null,
                    Modifier.size(18.dp)
                )
                Text(BrainHelpers.composeTextAt(Modifier, 8f, R.string.install))
            }

            4 -> {
                Icon(
                    Icons.Filled.Code,
                    null,
                    Modifier.size(18.dp)
                )
                // A long repository label is cut to one line ending in an ellipsis, so it does not
                // wrap and make the slot taller.
                Text(
                    BrainHelpers.composeTextAt(
                        Modifier,
                        8f,
                        R.string.mcp_plugin_repository
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            5 -> {
                // Text-only branches resolve their string with stringResource, which reads it for
                // the current configuration during composition.
                Text(stringResource(R.string.login_github))
            }

            6 -> {
                Text(stringResource(R.string.publish_new_skill))
            }

            7 -> {
                Icon(
                    Icons.Filled.Edit,
                    null,
                    Modifier.size(18.dp)
                )
                Text(BrainHelpers.composeTextAt(Modifier, 6f, R.string.edit))
            }

            8 -> {
                Icon(Icons.Filled.Delete, null, Modifier.size(18.dp))
                Text(BrainHelpers.composeTextAt(Modifier, 6f, R.string.remove))
            }

            9 -> {
                Text(stringResource(R.string.confirm))
            }

            10 -> {
                Text(stringResource(R.string.cancel))
            }

            11 -> {
                Text(stringResource(R.string.skillmgr_close))
            }

            12 -> {
                Text(stringResource(R.string.import_action))
            }

            13 -> {
                Text(stringResource(R.string.cancel))
            }

            14 -> {
                Text(stringResource(R.string.get_skill))
            }

            15 -> {
                Text(stringResource(R.string.skillmgr_delete))
            }

            16 -> {
                // The box fills the width and adds 12 dp above and below a 24 dp spinner, so it is
                // 12 + 24 + 12 = 48 dp tall with the spinner centered.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(Modifier.size(24.dp))
                }
            }

            17 -> {
                // The four padding values are start, top, end and bottom, so the only space added
                // is a 4 dp gap below the bold titleMedium heading.
                Text(
                    text = stringResource(
                        R.string.installed_skills
                    ), modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 4.dp),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }

            18 -> {
                Text(stringResource(R.string.cancel))
            }

            19 -> {
                Text(stringResource(R.string.cancel))
            }

            20 -> {
                Text(stringResource(R.string.confirm))
            }

            21 -> {
                // Unlike the other branches, this one supplies its own Row. That keeps the 20 dp
                // primary-tinted icon and the small onSurfaceVariant hint text vertically centered
                // together inside 12 dp padding, whatever layout calls it.
                Row(
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Icon(
                            Icons.Filled.Info,
                            null,
                            Modifier.size(20.dp),
                            MaterialTheme.colorScheme.primary
                        )
                        Text(
                            BrainHelpers.composeTextAt(
                                Modifier,
                                12f,
                                R.string.mcp_command_hint
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    })
            }

            22 -> {
                Text(stringResource(R.string.mcp_cancel))
            }

            // This reuses the Edit icon from index 7, paired here with the deploy confirmation
            // label.
            23 -> {
                Icon(
                    Icons.Filled.Edit,
                    null,
                    Modifier.size(18.dp)
                )
                Text(
                    BrainHelpers.composeTextAt(
                        Modifier,
                        8f,
                        R.string.mcp_confirm_and_deploy
                    )
                )
            }

            24 -> {
                Text(stringResource(R.string.mcp_cancel))
            }

            25 -> {
                Text(stringResource(R.string.mcp_custom_command))
            }

            26 -> {
                Text(stringResource(R.string.mcp_direct_deploy))
            }

            27 -> {
                // It has the same icon-then-label shape as the other action branches, with the
                // Refresh icon and 4f passed to composeTextAt.
                Icon(Icons.Filled.Refresh, null, Modifier.size(18.dp))
                Text(
                    BrainHelpers.composeTextAt(
                        Modifier,
                        4f,
                        R.string.mcp_retry
                    )
                )
            }

            28 -> {
                Text(stringResource(R.string.mcp_close))
            }

            else -> {
                // Any index outside 0 to 28 lands here, negative ones included. Only this icon
                // carries a content description, taken from R.string.add, and it uses Icon's
                // default size rather than 18 dp.
                Icon(
                    Icons.Filled.Add,
                    stringResource(R.string.add)
                )
                Text(BrainHelpers.composeTextAt(Modifier, 4f, R.string.mcp_add_var))
            }
        }
    }
}
