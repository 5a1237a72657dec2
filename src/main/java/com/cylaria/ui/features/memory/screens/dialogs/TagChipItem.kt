package com.cylaria.ui.features.memory.screens.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * One tag of a memory's tag list in a lazy column (TagListSyncAction): the tag at the index as an
 * input chip that removes it from [target] when tapped, as the memory form's tags do.
 */
class TagChipItem(val kind: Int, val items: List<*>, val target: SnapshotStateList<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val tag = items[index]
        InputChip(selected = false, onClick = { target.remove(tag) }, label = { Text(tag.toString()) })
    }
}
