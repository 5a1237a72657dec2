package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The key of [item] in a [LazyListSection] of [mode]: its text, which a list's entries keep apart. */
fun lazyListSectionKey(mode: Int, item: Any?): Any = "$mode:$item"

/** One row of a [LazyListSection]: the entry's text; a tap hands the entry to [onItemClick]. */
@Composable
fun LazyListSectionItem(item: Any?, mode: Int, onItemClick: (Any?) -> Unit) {
    Text(
        text = item.toString(),
        modifier = Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
