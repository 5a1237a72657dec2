/*
 * Renders one entry of a lazy list of character cards: it looks up the card at the given index,
 * marks it selected when its id equals selectedCardId, and wraps each card-taking callback in a
 * remembered action built from that callback and the card. It then passes the card, the flag, the
 * options and these actions to SettingsStrings.CharacterCardRow. The add callback takes no card,
 * so it is passed through as is.
 */
package com.cylaria.ui.features.settings.screens

import app.functions.TaggedAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cylaria.data.model.CharacterCard

class CharacterCardItem(
    private val cards: List<CharacterCard>,
    private val selectedCardId: String,
    private val options: List<CharacterCard>,
    private val onSelect: (CharacterCard) -> Unit,
    private val onEdit: (CharacterCard) -> Unit,
    private val onDelete: (CharacterCard) -> Unit,
    private val onAdd: () -> Unit,
    private val onLongPress: (CharacterCard) -> Unit,
    private val onConfirm: (CharacterCard, String) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope, index: Int) {
        // The index must lie inside cards, or the lookup throws; if no card id matches
        // selectedCardId, no row is shown as selected.
        val card = this.cards[index]
        val isSelected = card.id == this.selectedCardId
        // Keying remember on the callback and the card keeps the same action object across
        // recompositions, and builds a new one only when either of them changes.
        val onSelectAction = remember(this.onSelect, card) { EntryCallbackAction(this.onSelect, card, 0) }
        val onEditAction = remember(this.onEdit, card) { EntryCallbackAction(this.onEdit, card, 1) }
        val onDeleteAction = remember(this.onDelete, card) { EntryCallbackAction(this.onDelete, card, 2) }
        val onLongPressAction = remember(this.onLongPress, card) { EntryCallbackAction(this.onLongPress, card, 3) }
        val onConfirmAction = remember(this.onConfirm, card) { TaggedAction(17, this.onConfirm, card) }
        SettingsStrings.CharacterCardRow(
            card,
            isSelected,
            options,
            onSelectAction,
            onEditAction,
            onDeleteAction,
            this.onAdd,
            onLongPressAction,
            onConfirmAction
        )
    }
}
