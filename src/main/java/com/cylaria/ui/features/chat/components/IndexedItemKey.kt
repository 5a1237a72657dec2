package com.cylaria.ui.features.chat.components

/**
 * The key function a lazy list asks for each row: [kind] 1 hands the row's position and its item
 * of [items] to [selector].
 */
class IndexedItemKey(
    private val kind: Int,
    private val selector: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(index, items[index])
}
