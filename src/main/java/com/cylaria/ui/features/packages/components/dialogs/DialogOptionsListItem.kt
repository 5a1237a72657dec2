package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.ChatHistory

/**
 * One row of the dialogs' option lists in the source form that terminal's FormFieldUpdater calls
 * (its list kinds 10 to 12). Kind 0
 * is a chat, picked by its id and shown by its title; kinds 1 and 2 are a text. A click selects
 * the row, a second click clears the selection.
 */
@Composable
internal fun DialogOptionsListContent(item: Any?, selectedState: MutableState<Any?>, switchIndex: Int) {
    val key: String
    val label: String
    if (switchIndex == 0) {
        val chat = item as ChatHistory
        key = chat.id
        label = chat.title
    } else {
        key = item as String
        label = key
    }
    val onClick = TextActionCallback(key, selectedState, if (switchIndex == 2) 1 else 0)
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selectedState.value == key, onClick = onClick)
        Text(label)
    }
}
