package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.CharacterCard

/**
 * The character cards of an export or import, one row each with a check for the [selected] ones;
 * a tap hands the card to [onToggle]. [highlighted] tints the names while a load or result is
 * shown.
 */
@Composable
fun ChatHistoryList(
    cards: List<CharacterCard>,
    selected: List<CharacterCard>,
    highlighted: Boolean,
    onToggle: (CharacterCard) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        for (card in cards) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onToggle(card) }.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = selected.any { it.id == card.id }, onCheckedChange = { onToggle(card) })
                Text(
                    card.name,
                    color = if (highlighted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}
