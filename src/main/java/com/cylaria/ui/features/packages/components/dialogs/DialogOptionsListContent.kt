/*
 * Renders one row of a dialog's lazy list. The switchIndex fixed at construction picks how the
 * entry at the given index is cast and which row is drawn: a chat row, an option row, a status
 * option row, an editable pair row, or a clickable text row. The shared selectedState holds the
 * selected chat id or string in the selection branches. In branch 3 it holds the whole list of
 * string pairs being edited. Each callback is kept with remember, keyed on the data it captures,
 * so recomposition reuses it until that data changes.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import core.ClickableTextRow
import com.cylaria.data.model.ChatHistory
import com.cylaria.ui.features.settings.screens.SettingsStrings
import com.cylaria.ui.features.settings.screens.ListPairItemUpdater
import com.cylaria.ui.features.settings.screens.TypeArgumentLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.Unit

/**
 * Item content for the dialogs' lazy lists; [switchIndex] selects which kind
 * of item is rendered for the entry at the given index of [items].
 */
@Suppress("UNCHECKED_CAST")
internal class DialogOptionsListContent(
    val items: List<*>,
    val selectedState: MutableState<Any?>,
    val switchIndex: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Every row drawn by one instance takes the same branch, and any switchIndex other than 0
        // to 3 falls to the plain clickable text row.
        when (switchIndex) {
            0 -> {
                // This cast throws ClassCastException if the entry is not a ChatHistory, and an
                // index outside items throws IndexOutOfBoundsException.
                val chat = items[index] as ChatHistory
                // A row counts as selected when the state holds this chat's id rather than the
                // ChatHistory object.
                val selected = selectedState.value == chat.id
                // A new callback is built only when the chat changed; otherwise the earlier
                // instance is passed again. Picking the selected chat again clears the selection.
                val callback = remember(chat) {
                    { selectedState.value = if (selectedState.value == chat.id) null else chat.id }
                }
                ChatItemRow(chat, selected, callback)
            }

            1 -> {
                val s = items[index] as String
                // Strings compare by value, so equal strings appearing twice in items both show as
                // selected.
                val selected = selectedState.value == s
                val callback = remember(s) { TextActionCallback(s, selectedState, 0) }
                OptionRow(s, selected, callback)
            }

            2 -> {
                val s = items[index] as String
                val selected = selectedState.value == s
                // This matches the option branch except that the last argument is 1 and a status
                // row is drawn.
                val callback = remember(s) { TextActionCallback(s, selectedState, 1) }
                StatusOptionRow(s, selected, callback)
            }

            3 -> {
                val pair = items[index] as Pair<*, *>
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                val label = pair.first as String
                // In this branch the state holds the pair list itself, and because the generic
                // cast is unchecked, a wrong type only fails later, when the list is read.
                val pairListState = selectedState as MutableState<List<Pair<String, String>>>
                // The updater is keyed on both index and pair, so it is rebuilt when the row moves
                // or its values change; 0 here and 1 below tell the two field updaters apart.
                val firstFieldUpdater = remember(index, pair) { ListPairItemUpdater(pairListState, index, pair as Pair<String, String>, 0) }
                OutlinedTextField(label, firstFieldUpdater, Modifier.weight(1.0f), label = SettingsStrings.firstFieldLabel)
                val detail = pair.second as String
                val secondFieldUpdater = remember(index, pair) { ListPairItemUpdater(pairListState, index, pair as Pair<String, String>, 1) }
                OutlinedTextField(detail, secondFieldUpdater, Modifier.weight(1.0f), label = SettingsStrings.secondFieldLabel)
                // This gets the untyped state and the row index, and it is rebuilt only when the
                // index changes.
                val removeItem = remember(index) { TypeArgumentLambda(selectedState, index, 0) }
                IconButton({ removeItem() }) { SettingsStrings.iconButtonContent() }
                }
            }

            else -> {
                val s = items[index] as String
                // Unlike branches 1 and 2, the state comes first here and no selected flag is
                // computed.
                val callback = remember(s) { TextActionCallback(selectedState, s) }
                ClickableTextRow(s, callback)
            }
        }
    }
}
