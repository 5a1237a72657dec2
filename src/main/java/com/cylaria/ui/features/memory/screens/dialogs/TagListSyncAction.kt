/*
 * Serves as one callback with two uses keyed by variant. With 0 the argument is a List whose
 * contents replace tags. Any other value treats the argument as a LazyListScope and adds tags.size
 * items to it.
 */
package com.cylaria.ui.features.memory.screens.dialogs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.cylaria.ui.features.memory.screens.dialogs.TagChipItem

import com.cylaria.ui.features.packages.screens.IndexedItemAccessor

/**
 * Either replaces the tag list contents or emits its items into a lazy column, depending on [variant].
 */
class TagListSyncAction(val tags: SnapshotStateList<*>, val variant: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val list = p1 as List<*>
                val tags = this.tags as SnapshotStateList<Any?>
                tags.clear()
                tags.addAll(list)
            }
            else -> {
                val scope = p1 as LazyListScope
                val tags = this.tags
                val size = tags.size
                val contentType = IndexedItemAccessor(tags, 3)
                val itemContent = TagChipItem(2, tags, tags)
                // size is read once at invoke time and no key is given. Each item's content passes
                // its index to TagChipItem, and contentType comes from IndexedItemAccessor with
                // code 3.
                scope.items(size, null, contentType) { itemContent(this, it) }
            }
        }
        return Unit
    }
}
