package com.cylaria.core.tools

/** An item with its one-based position in a list, as ToolChunkMapper (kind 0) numbers it. */
data class IndexedItem(val index: Int, val value: Any?) {
    fun withIndex(index: Int): IndexedItem = copy(index = index)
}
