/*
 * Maps a fixed integer index, given at construction, to one piece of button or card content and
 * renders it. Callers create an instance per slot and invoke it inside composition. Each call
 * reads the index and emits the matching text, icon, or column of texts. Every label is read from
 * string resources, so the text follows the app's locale. Indices 0 through 28 have their own
 * branches, and any other value, including negatives, falls to a default icon plus avatar label.
 */
package com.cylaria.ui.features.packages.screens.mcp.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers.composeTextAt
import com.cylaria.ui.features.settings.components.ShowQuestionAnswer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh

/** Slot content for dialog buttons and cards, selected by index. */
class ButtonSlotContent(
    private val index: Int
) {
    /**
     * Because this is an operator invoke, an instance is called like a function, e.g.
     * ButtonSlotContent(5)(scope) renders the backup confirm label. Being composable, it can only
     * be called from composable code.
     */
    @Composable
    operator fun invoke(scope: Any) {
        // The index is fixed per instance, so the chosen branch stays the same across
        // recompositions. Only resource values or theme colors can change what is shown.
        when (index) {
            0 -> Text(text = stringResource(R.string.common_cancel))
            1 -> Text(text = stringResource(R.string.mcp_confirm))
            2 -> Text(text = stringResource(R.string.mcp_ok))
            // The 20dp icon gets a content description from a resource, so accessibility services
            // can announce it. The later icon branches pass null instead.
            3 -> Icon(imageVector = Icons.Filled.Refresh, contentDescription = stringResource(R.string.backup_refresh), modifier = Modifier.size(20.dp))
            // A fixed prefix string is joined before the hint text. The padding, onSurfaceVariant
            // color and bodySmall style set it apart from the plain button labels.
            4 -> Text(text = "\ud83d\udca1 " + stringResource(R.string.backup_files_location_hint), modifier = Modifier.padding(12.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            5 -> Text(text = stringResource(R.string.backup_confirm))
            6 -> Text(text = stringResource(R.string.backup_cancel))
            7 -> Text(text = stringResource(R.string.backup_import))
            // Indices 6, 8, 10, 12 and 14 all render the same backup cancel string, so each dialog
            // keeps its own slot number even when labels repeat.
            8 -> Text(text = stringResource(R.string.backup_cancel))
            9 -> Text(text = stringResource(R.string.backup_confirm))
            10 -> Text(text = stringResource(R.string.backup_cancel))
            11 -> Text(text = stringResource(R.string.backup_export))
            12 -> Text(text = stringResource(R.string.backup_cancel))
            13 -> Text(text = stringResource(R.string.backup_import))
            14 -> Text(text = stringResource(R.string.backup_cancel))
            15 -> Text(text = stringResource(R.string.backup_model_config_warning_confirm))
            // The security tips heading uses the error color and bold weight to stand out above
            // the lighter tips text, with 8dp between the two.
            16 -> Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(text = "\ud83d\udccb " + stringResource(R.string.backup_model_config_warning_security_tips), color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
                Text(text = stringResource(R.string.backup_model_config_warning_tips), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodySmall)
            }
            // The FAQ card stacks a title, a subtitle, a divider and then three question-answer
            // pairs, spaced 12dp apart inside 20dp padding.
            17 -> Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(text = stringResource(R.string.backup_faq_title), style = MaterialTheme.typography.titleLarge)
                Text(text = stringResource(R.string.backup_faq_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                HorizontalDivider()
                ShowQuestionAnswer(stringResource(R.string.backup_faq_why), stringResource(R.string.backup_faq_why_answer))
                ShowQuestionAnswer(stringResource(R.string.backup_faq_where), stringResource(R.string.backup_faq_where_answer))
                ShowQuestionAnswer(stringResource(R.string.backup_faq_duplicate), stringResource(R.string.backup_faq_duplicate_answer))
            }
            // Indices 18 and 19 read the same cancel and save strings as 20 and 21 but shrink the
            // font to 13sp.
            18 -> Text(text = stringResource(R.string.cancel), fontSize = 13.sp)
            19 -> Text(text = stringResource(R.string.save), fontSize = 13.sp)
            20 -> Text(text = stringResource(R.string.cancel))
            21 -> Text(text = stringResource(R.string.save))
            // The icon and text are emitted as siblings with no wrapping layout, so the caller's
            // row or column decides how they line up.
            22 -> {
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
                // The label comes from composeTextAt, called with a Modifier, a number and a
                // resource id, rather than from stringResource directly.
                Text(text = composeTextAt(Modifier, 2, R.string.character_card_reset), fontSize = 10.sp)
            }
            23 -> {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
                Text(text = composeTextAt(Modifier, 2, R.string.character_card_add), fontSize = 10.sp)
            }
            // Indices 24 through 28 each read a distinct color picker string.
            24 -> Text(stringResource(R.string.colorpicker_confirm))
            25 -> Text(stringResource(R.string.colorpicker_apply_hsv))
            26 -> Text(stringResource(R.string.colorpicker_cancel))
            27 -> Text(stringResource(R.string.colorpicker_apply))
            28 -> Text(stringResource(R.string.colorpicker_apply_rgb))
            else -> {
                // This is the fallback for any index outside 0 to 28: an account icon with no
                // content description, followed by the avatar prompt.
                Icon(
                    imageVector = Icons.Filled.AccountCircle,
                    contentDescription = null
                )
                Text(text = composeTextAt(Modifier, 8, R.string.agent_select_avatar))
            }
        }
    }
}
