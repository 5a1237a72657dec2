package com.cylaria.ui.features.chat.components

/**
 * The key of a lazy-list row, from its position and its item. [kind] 3 keys the rows of the line
 * list, whose lines may repeat, so it keys each by its position.
 */
class ItemKeySelector(private val kind: Int, private val tag: Byte) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = index
}
