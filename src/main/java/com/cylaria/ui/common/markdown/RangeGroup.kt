package com.cylaria.ui.common.markdown

/**
 * A continuous range of indices identified by a stable key.
 *
 * @property stableKey The stable key of the range.
 */
data class RangeGroup(
    val startIndex: Int,
    val endIndexInclusive: Int,
    val stableKey: String
) : IndexSelector() {
    /**
     * Prints as "Group(...)" instead of the data-class default name "RangeGroup".
     */
    override fun toString(): String =
        "Group(startIndex=$startIndex, endIndexInclusive=$endIndexInclusive, stableKey=$stableKey)"
}
