package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.cylaria.data.model.Tag
import java.util.ArrayList

/** 列表项渲染函数 */
class CharacterCardItemContent(
    private val cards: ArrayList<Tag>,
    private val onSelect: (Tag) -> Unit,
    private val onDelete: (Tag) -> Unit,
    private val variant: Int
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * Compose item lambda; changed packs per-parameter state, two bits for item (bits 0-1) and two
     * for index (bits 4-5).
     */
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // 参数未变化且可跳过时直接跳过重组
        var dirty = changed
        // Neither item bit is set, so ask the composer: 4 means item changed, 2 means unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(item)) 4 else 2) or changed
        }
        // Same check for index: 32 means changed, 16 means unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 0x93 tests bits 0, 1, 4 and 7; 146 needs both "unchanged" bits plus bit 7 from changed,
        // with bit 0 clear.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // index must lie within cards, or this throws IndexOutOfBoundsException.
        val card: Tag = this.cards[index]
        when (variant) {
            0 -> {
                // Each variant has its own group key, so switching variant discards rather than
                // reuses the remembered slots.
                composer.startReplaceGroup(-1873267684)
                // 回调按 onSelect/onDelete 与 card 缓存
                val selectChanged = composer.changed(onSelect) or composer.changed(card)
                // Remembered values are read in slot order; select must stay before delete on
                // every pass.
                var selectAction = composer.rememberedValue()
                if (selectChanged || selectAction === Composer.Empty) {
                    // Rebuilt when onSelect or card changes, so the callback always carries the
                    // current card.
                    selectAction = InvokeWithValueAction(onSelect, card, 0)
                    composer.updateRememberedValue(selectAction)
                }
                val deleteChanged = composer.changed(onDelete) or composer.changed(card)
                var deleteAction = composer.rememberedValue()
                if (deleteChanged || deleteAction === Composer.Empty) {
                    deleteAction = InvokeWithValueAction(onDelete, card, 1)
                    composer.updateRememberedValue(deleteAction)
                }
                SettingsStrings.CharacterCardItem(
                    card,
                    selectAction as () -> Unit,
                    deleteAction as () -> Unit,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(1647258003)
                val selectChanged = composer.changed(onSelect) or composer.changed(card)
                var selectAction = composer.rememberedValue()
                if (selectChanged || selectAction === Composer.Empty) {
                    selectAction = InvokeWithValueAction(onSelect, card, 2)
                    composer.updateRememberedValue(selectAction)
                }
                val deleteChanged = composer.changed(onDelete) or composer.changed(card)
                var deleteAction = composer.rememberedValue()
                if (deleteChanged || deleteAction === Composer.Empty) {
                    deleteAction = InvokeWithValueAction(onDelete, card, 3)
                    composer.updateRememberedValue(deleteAction)
                }
                SettingsStrings.CharacterCardItem(
                    card,
                    selectAction as () -> Unit,
                    deleteAction as () -> Unit,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            }
        }
    }
}
