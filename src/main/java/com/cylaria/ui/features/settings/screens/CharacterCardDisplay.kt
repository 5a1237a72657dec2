package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.CharacterCard

/** The card's advanced custom prompt, under the name the card list reads. */
internal val CharacterCard.advancedCustom: String get() = advancedCustomPrompt

/** The ids of the prompt tags attached to the card. */
internal val CharacterCard.tags: List<String> get() = attachedTagIds

/** Whether the card takes advanced configuration; a default card is reset instead. */
internal val CharacterCard.canEdit: Boolean get() = !isDefault

/** One option row of a model's name list: the option, in the primary colour when selected. */
@Composable
fun SettingsLabelContent(selected: Boolean, option: String) {
    Text(
        option,
        modifier = androidx.compose.ui.Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium
    )
}
