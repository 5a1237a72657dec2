/*
 * Renders one of many small Compose UI pieces picked by an integer fixed at construction: plain
 * button labels, icon-plus-text labels, and a contact group. invoke ignores its argument and
 * branches only on caseIndex, so one class can fill any slot typed as a composable taking one
 * nullable parameter. Index 28 nests a second instance built with index 29, which falls through to
 * the contact group in the else branch. Label text is read through context.getString during each
 * composition, while the contact headlines use stringResource.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.ui.features.about.screens.AboutListItem
import com.cylaria.ui.features.about.screens.SettingsGroup
import com.cylaria.ui.features.about.screens.developerLink
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Email
import app.support.deleteIcon

// Button labels and the about screen's contact group, selected by caseIndex.
internal class AboutScreenContent(
    private val context: Context,
    private val caseIndex: Int,
) : @Composable (Any?) -> Unit {
    /**
     * The scope parameter is never read; it is there only to satisfy the (Any?) -> Unit function
     * type this class implements.
     */
    @Composable
    override fun invoke(
        scope: Any?,
    ) {
        // Several indices render the same string, for example cancel at 1, 6, 7, 10, 11, 14, 17
        // and 27, so the index, not the text, identifies each use.
        when (caseIndex) {
            0 -> Text(
                context.getString(R.string.font_reset_default),
            )
            1 -> Text(
                context.getString(R.string.cancel),
            )
            // Icon, Spacer and Text are emitted as siblings with no wrapping layout, so the
            // hosting layout decides whether they line up horizontally.
            2 -> {
                // A null contentDescription leaves the icon unlabeled for accessibility services,
                // so only the following text is announced.
                Icon(
                    Icons.AutoMirrored.Filled.OpenInNew,
                    modifier = Modifier.size(16.dp),
                    contentDescription = null,
                )

                // Puts a 4dp gap between the 16dp icon and its label.
                Spacer(
                    modifier = Modifier
                        .width(4.dp),
                )

                Text(
                    context.getString(R.string.visit_project),
                )
            }
            // Same icon, gap and label layout as case 2, with a different icon and string.
            3 -> {
                Icon(
                    deleteIcon,
                    modifier = Modifier.size(16.dp),
                    contentDescription = null,
                )

                Spacer(
                    modifier = Modifier
                        .width(4.dp),
                )

                Text(
                    context.getString(R.string.reset_environment),
                )
            }
            4 -> Text(
                context.getString(R.string.confirm),
            )
            5 -> Text(
                context.getString(R.string.add),
            )
            6 -> Text(
                context.getString(R.string.cancel),
            )
            7 -> Text(
                context.getString(R.string.cancel),
            )
            // Unlike most labels here, this one sets an explicit color.
            8 -> Text(
                context.getString(R.string.reset_confirm),
                color = ChatComposablesKt.error,
            )
            9 -> Text(
                context.getString(R.string.confirm),
            )
            10 -> Text(
                context.getString(R.string.cancel),
            )
            11 -> Text(
                context.getString(R.string.cancel),
            )
            12 -> Text(
                context.getString(R.string.confirm),
            )
            13 -> Text(
                context.getString(R.string.confirm),
            )
            14 -> Text(
                context.getString(R.string.cancel),
            )
            15 -> Text(
                context.getString(R.string.local_first_data_deletion_confirm),
            )
            16 -> Text(
                context.getString(R.string.dialog_cancel),
                color = ChatComposablesKt.secondary,
            )
            17 -> Text(
                context.getString(R.string.cancel),
            )
            18 -> Text(
                context.getString(R.string.confirm),
            )
            // Cases 19 to 22 take their color from MaterialTheme.colorScheme at composition time,
            // so it follows the current theme.
            19 -> Text(
                context.getString(R.string.skip),
                color = MaterialTheme.colorScheme.primary,
            )
            20 -> Text(
                context.getString(R.string.dialog_confirm),
                color = MaterialTheme.colorScheme.primary,
            )
            21 -> Text(
                context.getString(R.string.dialog_cancel),
                color = MaterialTheme.colorScheme.primary,
            )
            22 -> Text(
                context.getString(R.string.start_setup),
                color = MaterialTheme.colorScheme.primary,
            )
            23 -> Text(
                context.getString(R.string.cancel),
                color = DependentsAction.neutral,
            )
            24 -> Text(
                context.getString(R.string.delete),
                color = DependentsAction.danger,
            )
            25 -> Text(
                context.getString(R.string.virtual_keyboard_reset_default),
                color = ChatComposablesKt.primary,
            )
            26 -> Text(
                context.getString(R.string.confirm),
            )
            27 -> Text(
                context.getString(R.string.cancel),
            )
            // The group has no title, and its content builds a fresh AboutScreenContent with index
            // 29 and calls it with null. Index 29 has no case of its own, so it lands in the else
            // branch.
            28 -> SettingsGroup(
                title = null,
                content = { AboutScreenContent(
                    context,
                    29,
                )(null) },
            )
            else -> {
                // Every index not matched above, including 29, negatives and anything above 28,
                // renders this contact item, divider and developer item.
                AboutListItem(
                    icon = Icons.Filled.Email,
                    tint = MaterialTheme.colorScheme.primary,
                    headline = stringResource(R.string.contact),
                    supporting = context.getString(R.string.support_email),
                    onClick = remember(context) {
                        // remember keyed on context keeps one TerminalActions instance across
                        // recompositions and rebuilds it only when context changes. The let that
                        // follows runs outside remember, so the wrapping lambda that calls invoke
                        // is recreated on each composition.
                        TerminalActions(
                            context,
                            5,
                        )
                    }.let { action -> { action.invoke() } },
                )

                // The 66dp start inset makes the divider begin after that much horizontal space
                // instead of spanning the full width.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = 66.dp,
                    ),
                )

                // This item receives a link instead of an onClick callback.
                AboutListItem(
                    icon = Icons.Filled.Code,
                    tint = MaterialTheme.colorScheme.primary,
                    headline = stringResource(R.string.developer),
                    link = developerLink,
                )
            }
        }
    }
}
