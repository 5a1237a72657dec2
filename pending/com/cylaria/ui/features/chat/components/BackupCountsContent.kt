/*
 * Renders four backup counts as composable content in one of two layouts chosen by kind. Kind 0
 * emits four DropdownMenuItem entries and expects a ColumnScope as the first argument; any other
 * kind emits four icon-and-text entries and expects a FlowRowScope. The counts are fixed at
 * construction, so one instance always shows the same numbers, and callers invoke it as a
 * three-argument function.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.support.BindFolderIcons
import app.support.ChatIcon
import cardicons.CharacterCardIcon
import com.cylaria.R
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModelAction
import com.cylaria.ui.features.settings.components.ShowIconWithText
import memoryicons.MemoryIcon

// kind=0：下拉菜单中的四个条目；其余 kind：备份内容的四项计数。
class BackupCountsContent(
    private val chatCount: Int,
    private val characterCardCount: Int,
    private val memoryCount: Int,
    private val memoryLinkCount: Int,
    private val kind: Int,
) : (Any, Any, Any) -> Any {
    @Composable
    override fun invoke(
        p1: Any,
        p2: Any,
        p3: Any,
    ): Any {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind 0 is invoked with a receiver that is
                // not a ColumnScope.
                p1 as ColumnScope

                // Entries follow the order chat, character card, memory, memory link, and each
                // count is paired with index 0 to 3 in that order; each onClick is wrapped in
                // remember so the same action object is kept across recompositions.
                DropdownMenuItem(text = MenuItemLabel(chatCount, 0), onClick = remember { SkillViewModelAction(13) })
                DropdownMenuItem(text = MenuItemLabel(characterCardCount, 1), onClick = remember { SkillViewModelAction(13) })
                DropdownMenuItem(text = MenuItemLabel(memoryCount, 2), onClick = remember { SkillViewModelAction(13) })
                DropdownMenuItem(text = MenuItemLabel(memoryLinkCount, 3), onClick = remember { SkillViewModelAction(13) })
            }

            else -> {
                p1 as FlowRowScope

                // Each count is shown as its decimal string, so 12 becomes "12", beside a
                // localized label resource.
                ShowIconWithText(icon = ChatIcon.vector(), text = chatCount.toString(), label = stringResource(R.string.backup_chat_count))
                ShowIconWithText(icon = CharacterCardIcon.vector(), text = characterCardCount.toString(), label = stringResource(R.string.backup_character_card_count))
                ShowIconWithText(icon = MemoryIcon.vector(), text = memoryCount.toString(), label = stringResource(R.string.backup_memory_count))
                ShowIconWithText(icon = BindFolderIcons.vector(), text = memoryLinkCount.toString(), label = stringResource(R.string.backup_memory_link_count))
            }
        }
        // Returns Unit so the result satisfies the Any return type of the function interface.
        return Unit
    }
}
