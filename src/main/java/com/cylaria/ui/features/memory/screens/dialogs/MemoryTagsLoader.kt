/*
 * Replaces the contents of tags with the memory's tag names. It uses tagNames when non-empty, and
 * otherwise the names from the tags relation. If reading the relation throws DbDetachedException,
 * it falls back to tagNames, or an empty list. A null memory leaves tags untouched.
 */
package com.cylaria.ui.features.memory.screens.dialogs

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.cylaria.data.model.Memory

import io.objectbox.exception.DbDetachedException

import kotlinx.coroutines.CoroutineScope

/**
 * Safely loads memory tags (names) from ObjectBox with detachment handling.
 */
class MemoryTagsLoader(
    val memory: Memory?,
    val tags: SnapshotStateList<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val memory = memory
        if (memory != null) {
            val names = try {
                if (memory.tagNames.isNotEmpty()) {
                    memory.tagNames
                } else {
                    memory.tags.map { it.name }
                }
            } catch (e: DbDetachedException) {
                memory.tagNames.ifEmpty { emptyList() }
            }
            tags.clear()
            tags.addAll(names)
        }
    }
}
