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
import app.support.Base64Codec
import app.support.ChatIcons
import app.support.DownloadIcons
import app.support.EditIcons
import app.support.FileSupport
import app.support.IconResources
import app.support.ModifierProvider
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import xi.StringResources
import ys.AppIcons

// Composable content of the packages screen's buttons, cards and list items, chosen by index.
class PackagesScreenContent(@JvmField val index: Int) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(scope: Any?) {
        // Several slots draw the same text (cancel at 10, 13, 18 and 19; confirm at 9 and 20;
        // mcp_cancel at 22 and 24). They stay separate because each index is its own slot.
        when (index) {
            0 -> {
                SkillScreenContent.NoCommentsPlaceholder(0)
            }

            1 -> {
                // The icon has no description because the label beside it already names the
                // action. The same holds for the other icon-and-text slots except the last.
                Icon(IconResources.checkIcon(), null, Modifier.size(18.dp))
                Text(
                    BrainHelpers.composeTextAt(
                        Modifier,
                        8.dp,
                        R.string.installed
                    )
                )
            }

            2 -> {
                // At 18dp this matches the icons in slots 1 and 3. If those sizes drift apart, the
                // button will change size as it moves between install, installing and installed.
                CircularProgressIndicator(
                    Modifier.size(18.dp),
                    MaterialTheme.colorScheme.d,
                    2.dp
                )
                Text(
                    BrainHelpers.composeTextAt(
                        Modifier,
                        8.dp,
                        R.string.installing_progress
                    )
                )
            }

            3 -> {
                Icon(
                    DownloadIcons.getDownloadIcon(),
                    null,
                    Modifier.size(18.dp)
                )
                Text(BrainHelpers.composeTextAt(Modifier, 8.dp, R.string.install))
            }

            4 -> {
                Icon(
                    ModifierProvider.getRepositoryIcon(),
                    null,
                    Modifier.size(18.dp)
                )
                // Limited to one line with an ellipsis, so a long label is cut off instead of
                // making the row taller.
                Text(
                    BrainHelpers.composeTextAt(
                        Modifier,
                        8.dp,
                        R.string.mcp_plugin_repository
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            5 -> {
                Text(StringResources.stringResource(R.string.login_github))
            }

            6 -> {
                Text(StringResources.stringResource(R.string.publish_new_skill))
            }

            7 -> {
                Icon(
                    EditIcons.getEditIcon(),
                    null,
                    Modifier.size(18.dp)
                )
                Text(BrainHelpers.composeTextAt(Modifier, 6.dp, R.string.edit))
            }

            8 -> {
                Icon(FileSupport.getDeleteIcon(), null, Modifier.size(18.dp))
                Text(BrainHelpers.composeTextAt(Modifier, 6.dp, R.string.remove))
            }

            9 -> {
                Text(StringResources.stringResource(R.string.confirm))
            }

            10 -> {
                Text(StringResources.stringResource(R.string.cancel))
            }

            11 -> {
                Text(StringResources.stringResource(R.string.skillmgr_close))
            }

            12 -> {
                Text(StringResources.stringResource(R.string.import_action))
            }

            13 -> {
                Text(StringResources.stringResource(R.string.cancel))
            }

            14 -> {
                Text(StringResources.stringResource(R.string.get_skill))
            }

            15 -> {
                Text(StringResources.stringResource(R.string.skillmgr_delete))
            }

            16 -> {
                // Spans the full width with 12dp above and below, so the spinner sits centered in
                // its own row instead of inside the content around it.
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
                Text(
                    text = StringResources.stringResource(
                        R.string.installed_skills
                    ), modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 4.dp),
                    style = MaterialTheme.typography.h,
                    fontWeight = FontWeight.N0
                )
            }

            18 -> {
                Text(StringResources.stringResource(R.string.cancel))
            }

            19 -> {
                Text(StringResources.stringResource(R.string.cancel))
            }

            20 -> {
                Text(StringResources.stringResource(R.string.confirm))
            }

            21 -> {
                // The icon here is 20dp rather than the 18dp used elsewhere, and the whole hint
                // row is padded 12dp on every side.
                Row(
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Icon(
                            Base64Codec.getInfoIcon(),
                            null,
                            Modifier.size(20.dp),
                            MaterialTheme.colorScheme.a
                        )
                        Text(
                            BrainHelpers.composeTextAt(
                                Modifier,
                                12.dp,
                                R.string.mcp_command_hint
                            ),
                            color = MaterialTheme.colorScheme.s,
                            style = MaterialTheme.typography.l
                        )
                    })
            }

            22 -> {
                Text(StringResources.stringResource(R.string.mcp_cancel))
            }

            23 -> {
                // Reuses the edit icon for the confirm-and-deploy action.
                Icon(
                    EditIcons.getEditIcon(),
                    null,
                    Modifier.size(18.dp)
                )
                Text(
                    BrainHelpers.composeTextAt(
                        Modifier,
                        8.dp,
                        R.string.mcp_confirm_and_deploy
                    )
                )
            }

            24 -> {
                Text(StringResources.stringResource(R.string.mcp_cancel))
            }

            25 -> {
                Text(StringResources.stringResource(R.string.mcp_custom_command))
            }

            26 -> {
                Text(StringResources.stringResource(R.string.mcp_direct_deploy))
            }

            27 -> {
                Icon(AppIcons.getRetryIcon(), null, Modifier.size(18.dp))
                Text(
                    BrainHelpers.composeTextAt(
                        Modifier,
                        4.dp,
                        R.string.mcp_retry
                    )
                )
            }

            28 -> {
                Text(StringResources.stringResource(R.string.mcp_close))
            }

            else -> {
                // Unlike the other slots, this icon carries its own description, so accessibility
                // services announce it as well as the label.
                Icon(
                    ChatIcons.getAddIcon(),
                    StringResources.stringResource(R.string.add)
                )
                Text(BrainHelpers.composeTextAt(Modifier, 4.dp, R.string.mcp_add_var))
            }
        }
    }
}
