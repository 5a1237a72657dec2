/*
 * Renders one piece of settings UI, picked by the constructor index: a Text, an Icon or a small
 * Row, with strings read through the given Context. Content must be called from composition, and
 * each index renders exactly one element. Indices 0x0 through 0x16 are matched explicitly. Any
 * other value, including negatives, falls to the custom font file text.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.DeleteSweep

// Text and icon content used by the settings screens, chosen by index.
class SettingsTextContent(
    private val context: Context,
    private val index: Int,
) {
    /**
     * Looks up the string through the stored Context on every recomposition; the index never
     * changes, so the same branch renders each time.
     */
    @Composable
    fun Content() {
        // Example: index 0x15 (21) picks the save-success row, while index 23 or -1 matches no
        // branch and shows the custom font file label.
        when (index) {
            // Only this branch sets a colour, onSurfaceVariant; the others use the default content
            // colour.
            0x0 -> Text(
                context.getString(R.string.no_available_character_cards_dropdown),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The string is formatted with 40 as its argument, so the shown number changes only if
            // this literal does.
            0x1 -> Text(context.getString(R.string.message_limit_reached_message, 40))
            0x2 -> Text(context.getString(R.string.message_limit_reached_title))
            // The clear-history string serves as this icon's content description; 0xc shows the
            // same string as text.
            0x3 -> Icon(Icons.Filled.DeleteSweep, context.getString(R.string.clear_chat_history))
            0x4 -> Text(context.getString(R.string.delete_character_card))
            0x5 -> Text(context.getString(R.string.confirm_delete_character_card))
            0x6 -> Text(context.getString(R.string.character_name))
            0x7 -> Text(context.getString(R.string.character_description))
            0x8 -> Icon(Icons.Filled.Close, context.getString(R.string.close))
            0x9 -> Text(context.getString(R.string.character_setting))
            0xa -> Text(context.getString(R.string.opening_statement))
            0xb -> Text(context.getString(R.string.other_content))
            0xc -> Text(context.getString(R.string.clear_chat_history))
            0xd -> Text(context.getString(R.string.advanced_custom_prompt))
            0xe -> Text(context.getString(R.string.character_marks))
            0xf -> Text(context.getString(R.string.confirm_clear_chat_history))
            0x10 -> Text(context.getString(R.string.new_character_card))
            0x11 -> Text(context.getString(R.string.current_character_card))
            0x12 -> Text(context.getString(R.string.character_card_name))
            0x13 -> Text(context.getString(R.string.character_card_name_example))
            0x14 -> Text(context.getString(R.string.create_new_character_card))
            0x15 -> Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null content description leaves the icon without an accessibility label, since
                // the text beside it already states the result.
                Icon(Icons.Filled.Save, null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text(
                    text = context.getString(R.string.save_successful),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            0x16 -> Text(context.getString(R.string.system_font))
            else -> Text(context.getString(R.string.custom_font_file))
        }
    }
}
