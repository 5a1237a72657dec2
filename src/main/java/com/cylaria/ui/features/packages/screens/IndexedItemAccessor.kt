package com.cylaria.ui.features.packages.screens

/**
 * Maps an index to an entry of items. The result does not depend on dispatchId.
 */
class IndexedItemAccessor(
    private val items: List<*>,
    private val dispatchId: Int
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Every branch reads items[index], so an index outside 0 until items.size throws
        // IndexOutOfBoundsException for any dispatchId.
        when (dispatchId) {
            0 -> items[index]
            1 -> items[index]
            2 -> items[index]
            3 -> items[index]
            4 -> items[index]
            5 -> items[index]
            6 -> items[index]
            7 -> items[index]
            8 -> items[index]
            9 -> items[index]
            10 -> items[index]
            11 -> items[index]
            12 -> items[index]
            13 -> items[index]
            14 -> items[index]
            15 -> items[index]
            16 -> items[index]
            17 -> items[index]
            18 -> items[index]
            19 -> items[index]
            20 -> items[index]
            21 -> items[index]
            22 -> items[index]
            23 -> items[index]
            24 -> items[index]
            25 -> items[index]
            26 -> items[index]
            27 -> items[index]
            28 -> items[index]
            else -> items[index]
        }
        return null
    }
}
