package com.cylaria.ui.features.chat.components

/**
 * The key of a lazy-list row: [target] maps the element of [items] at the index to its key.
 * [kind] names the list that uses it; every kind reads its key the same way.
 */
class ListItemDispatcher(
    private val kind: Int,
    private val target: Any,
    private val items: Any
) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any =
        (target as (Any?) -> Any?).invoke((items as List<Any?>)[index]) as Any
}
