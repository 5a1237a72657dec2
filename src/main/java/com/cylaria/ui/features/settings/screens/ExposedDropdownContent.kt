/*
 * Draws the character card picker inside an exposed dropdown box: a read-only text field acts as
 * the anchor and shows the current choice, and the menu below it offers a remove-binding entry
 * followed by one entry per card. Three shared states drive it: the removed-binding flag, the
 * chosen card name and the menu-open flag. Every menu click writes all three together, so the
 * field text, the flag and the menu visibility never disagree after a click.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.cylaria.R
import com.cylaria.data.model.CharacterCard

/**
 * ExposedDropdownMenuBoxScope 的内容块：文本输入框 + 下拉菜单内容。
 */
@OptIn(ExperimentalMaterial3Api::class)
class ExposedDropdownContent(
    private val items: List<CharacterCard>,
    private val context: Context,
    private val bindingRemovedState: MutableState<Boolean>,
    private val textState: MutableState<String?>,
    private val selectedState: MutableState<Boolean>,
) {
    /**
     * Must be called from the content of an ExposedDropdownMenuBox, because menuAnchor and
     * ExposedDropdownMenu exist only on the scope passed in.
     */
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        with(scope) {
            // OutlinedTextField 作为 anchor
            val displayText = if (bindingRemovedState.value) {
                // The remove-binding flag takes priority over any stored name, so the field shows
                // the removal label even if a name is still present.
                context.getString(R.string.remove_character_card_binding)
            } else {
                // Null or blank text is shown as an empty string; for example, a stored value of "
                // " displays as "".
                textState.value?.takeIf { it.isNotBlank() } ?: ""
            }

            // The field ignores typed input, so its text changes only through menu clicks;
            // menuAnchor ties the menu's position and opening to this field.
            OutlinedTextField(
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                value = displayText,
                onValueChange = {},
                readOnly = true,
                label = { Text(context.getString(R.string.character_card)) },
                placeholder = { Text(context.getString(R.string.select_character_card)) },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = selectedState.value) },
                colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
            )

            // ExposedDropdownMenu（ExposedDropdownMenuBoxScope 的成员扩展）
            ExposedDropdownMenu(
                expanded = selectedState.value,
                onDismissRequest = { selectedState.value = false },
            ) {
                // This entry is always first and stays available even with no cards. It sets the
                // flag, clears the name to null and closes the menu.
                DropdownMenuItem(
                    text = { Text(context.getString(R.string.remove_character_card_binding)) },
                    onClick = {
                        bindingRemovedState.value = true
                        textState.value = null
                        selectedState.value = false
                    },
                )
                // With no cards, a disabled item explains the list is empty instead of showing
                // nothing under the removal entry.
                if (items.isEmpty()) {
                    DropdownMenuItem(
                        text = { Text(context.getString(R.string.empty_character_cards)) },
                        onClick = {},
                        enabled = false,
                    )
                } else {
                    // Choosing a card stores only its name, so two cards with the same name cannot
                    // be told apart afterwards. The choice also clears the removal flag.
                    items.forEach { card ->
                        DropdownMenuItem(
                            text = { Text(card.name) },
                            onClick = {
                                bindingRemovedState.value = false
                                textState.value = card.name
                                selectedState.value = false
                            },
                        )
                    }
                }
            }
        }
    }
}
