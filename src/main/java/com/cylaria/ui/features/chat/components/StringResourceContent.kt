/*
 * Draws one UI element picked by an integer index, either a Text read from a string resource or a
 * Material icon, with strings resolved through the held Context on every call. The index is fixed
 * at construction, so one instance always draws the same element. The two invoke arguments are not
 * read, and the result is always Unit. Any index outside 0 through 28, including a negative one,
 * falls through to the remove-binding text.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import com.cylaria.R

// Renders one fixed piece of dialog content, chosen by index.
class StringResourceContent(
    val context: Context,
    val index: Int
) {
    
    /**
     * Being an operator invoke, an instance can be called like a function, content(a, b), but only
     * from inside a composition because it is Composable.
     */
    @Composable
    operator fun invoke(p1: Any, p2: Any): Any {
        when (index) {
            0 -> Text(text = context.getString(R.string.version_name))
            1 -> Text(text = context.getString(R.string.app_name))
            2 -> Text(text = context.getString(R.string.select_memory_folder))
            // This close icon carries the cancel description and an onSurfaceVariant tint, while
            // index 19 uses the same glyph with the close description and the default tint.
            3 -> {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = context.getString(R.string.cancel),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            4 -> Text(text = context.getString(R.string.plain_text_content))
            // From 4 to 11 the styles alternate: odd indices 5, 7, 9 and 11 use bodySmall, and
            // even indices 4, 6, 8 and 10 keep the default Text style.
            5 -> Text(
                text = context.getString(R.string.text_label),
                style = MaterialTheme.typography.bodySmall
            )
            6 -> Text(text = context.getString(R.string.input_text_content))
            7 -> Text(
                text = context.getString(R.string.tag_name),
                style = MaterialTheme.typography.bodySmall
            )
            8 -> Text(text = context.getString(R.string.tag_example))
            9 -> Text(
                text = context.getString(R.string.attributes_optional),
                style = MaterialTheme.typography.bodySmall
            )
            10 -> Text(text = context.getString(R.string.attributes_example))
            11 -> Text(
                text = context.getString(R.string.content_label),
                style = MaterialTheme.typography.bodySmall
            )
            // Indices 12 and 13 show the same copy glyph. Here it is shrunk to 14dp and tinted
            // primary at 60% opacity, since copy(alpha = 0.6f) keeps the colour channels and
            // replaces only alpha.
            12 -> {
                val customColors = MaterialTheme.colorScheme
                Icon(
                    imageVector = Icons.Filled.ContentCopy,
                    contentDescription = context.getString(R.string.copy_result),
                    modifier = Modifier.size(14.dp),
                    tint = customColors.primary.copy(alpha = 0.6f)
                )
            }
            // This copy icon keeps the default Icon size and full-opacity primary, which makes it
            // the stronger of the two.
            13 -> {
                Icon(
                    imageVector = Icons.Filled.ContentCopy,
                    contentDescription = context.getString(R.string.copy_result),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            14 -> Text(text = context.getString(R.string.confirm_delete_summary))
            15 -> Text(text = context.getString(R.string.confirm_delete_summary_message))
            16 -> Text(text = context.getString(R.string.unbind_workspace_title))
            17 -> Text(text = context.getString(R.string.unbind_workspace_confirm))
            18 -> Text(text = context.getString(R.string.save_changes_question))
            19 -> {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = context.getString(R.string.close)
                )
            }
            20 -> Text(text = context.getString(R.string.repo_bookmark_name))
            21 -> Text(text = context.getString(R.string.repo_bookmark_name_label))
            // This is the only entry that uses headlineSmall.
            22 -> Text(
                text = context.getString(R.string.workspace_select_language_type_title),
                style = MaterialTheme.typography.headlineSmall
            )
            23 -> Text(text = context.getString(R.string.assign_to_character_card_title))
            24 -> Text(text = context.getString(R.string.filter_chat_history))
            25 -> Text(text = context.getString(R.string.search_by_title_group_card))
            26 -> Text(text = context.getString(R.string.confirm_delete))
            27 -> Text(text = context.getString(R.string.target_character_card_optional))
            // Index 28 is the last explicit case, so 29 or -1 both reach the else branch below.
            28 -> Text(text = context.getString(R.string.select_card_or_unbind))
            else -> Text(text = context.getString(R.string.remove_character_card_binding))
        }
        // The when emits its element as a side effect, and this Unit is what every caller gets
        // back.
        return Unit
    }
}
