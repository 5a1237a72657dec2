/*
 * Turns a button press into either a form check or the opening of a character card field editor,
 * chosen by kind. Kinds 0 and 1 set validated to true only when label, sourceText and draft are
 * all non-blank, and otherwise only write a localized error. Every other kind fills label with a
 * localized title, copies sourceText into draft, stores a field key string in errorMessage and
 * then calls setFlag(true) on validated.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.ui.features.settings.components.setFlag

// Kinds 0 and 1 check that all three fields are filled; the other kinds open the editor for one character card field.
internal class CharacterCardFieldAction(
    private val context: Context,
    private val label: MutableState<String>,
    private val sourceText: MutableState<String>,
    private val draft: MutableState<String>,
    private val errorMessage: MutableState<String>,
    private val validated: MutableState<Boolean?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 1 -> {
                // isNotBlank rejects whitespace-only input, so a label of three spaces fails; on
                // failure validated keeps its previous value.
                if (label.value.isNotBlank() && sourceText.value.isNotBlank() && draft.value.isNotBlank()) {
                    validated.value = true
                } else {
                    errorMessage.value = context.getString(R.string.please_fill_all_required_fields)
                }
            }
            // Kinds 2 to 7 and the else branch differ only in the title resource and the key
            // written to errorMessage; kind 2 pairs with the key advancedCustomPrompt.
            2 -> {
                label.value = context.getString(R.string.character_card_edit_custom_prompt)
                // The editor starts from the current field text; edits then go into draft, and
                // this method never writes sourceText.
                draft.value = sourceText.value
                errorMessage.value = "advancedCustomPrompt"
                validated.setFlag(true)
            }
            3 -> {
                label.value = context.getString(R.string.character_card_edit_marks)
                draft.value = sourceText.value
                errorMessage.value = "marks"
                validated.setFlag(true)
            }
            4 -> {
                label.value = context.getString(R.string.character_card_edit_name)
                draft.value = sourceText.value
                errorMessage.value = "name"
                validated.setFlag(true)
            }
            5 -> {
                label.value = context.getString(R.string.character_card_edit_description)
                draft.value = sourceText.value
                errorMessage.value = "description"
                validated.setFlag(true)
            }
            6 -> {
                label.value = context.getString(R.string.character_card_edit_character_setting)
                draft.value = sourceText.value
                errorMessage.value = "characterSetting"
                validated.setFlag(true)
            }
            7 -> {
                label.value = context.getString(R.string.character_card_edit_opening_statement)
                draft.value = sourceText.value
                errorMessage.value = "openingStatement"
                validated.setFlag(true)
            }
            else -> {
                // Any kind outside 0 to 7, such as 8 or -1, lands here and edits the other-content
                // field.
                label.value = context.getString(R.string.character_card_edit_other_content)
                draft.value = sourceText.value
                errorMessage.value = "otherContent"
                validated.setFlag(true)
            }
        }
    }
}
