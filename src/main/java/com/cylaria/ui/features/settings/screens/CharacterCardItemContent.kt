/*
 * Turns a list of Tag cards into a Compose lazy-list item lambda. For each index it reads the
 * card, wraps the select and delete callbacks into remembered no-argument actions bound to that
 * card, and renders SettingsStrings.CharacterCardItem with them. The variant only changes the
 * integer passed to InvokeWithValueAction; both branches render the same way.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cylaria.data.model.Tag
import java.util.ArrayList

/** 列表项渲染函数 */
@Suppress("UNCHECKED_CAST")
class CharacterCardItemContent(
    private val cards: ArrayList<Tag>,
    private val onSelect: (Tag) -> Unit,
    private val onDelete: (Tag) -> Unit,
    private val variant: Int
) : @Composable (LazyItemScope, Int) -> Unit {
    /** Compose item lambda: the card at index, with its select and delete callbacks. */
    @Composable
    override fun invoke(
        item: LazyItemScope,
        index: Int
    ) {
        // The index must lie within cards; an out-of-range index throws from ArrayList.get.
        val card: Tag = this.cards[index]
        // Variant 0 passes 0 and 1 to the two actions; any other variant passes 2 and 3.
        when (variant) {
            0 -> {
                // 回调按 onSelect/onDelete 与 card 缓存
                // Rebuilt when onSelect or card changes, so the callback always carries the
                // current card.
                val selectAction = remember(onSelect, card) { InvokeWithValueAction(onSelect as (Any?) -> Any?, card, 0) }
                // This is keyed on onDelete and card, so an index that now holds a different card
                // gets a new delete action instead of the old card's.
                val deleteAction = remember(onDelete, card) { InvokeWithValueAction(onDelete as (Any?) -> Any?, card, 1) }
                SettingsStrings.CharacterCardItem(
                    card,
                    selectAction as () -> Unit,
                    deleteAction as () -> Unit
                )
            }
            else -> {
                val selectAction = remember(onSelect, card) { InvokeWithValueAction(onSelect as (Any?) -> Any?, card, 2) }
                val deleteAction = remember(onDelete, card) { InvokeWithValueAction(onDelete as (Any?) -> Any?, card, 3) }
                SettingsStrings.CharacterCardItem(
                    card,
                    selectAction as () -> Unit,
                    deleteAction as () -> Unit
                )
            }
        }
    }
}
