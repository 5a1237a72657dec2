package com.cylaria.ui.common.markdown

import androidx.compose.ui.layout.Placeable

/** Places [placeable] at the origin. */
internal class PlaceLayoutBlock(
    private val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    /** The chat screen's layouts name their case in [kind]; each places the child at the origin. */
    constructor(placeable: Placeable, kind: Int) : this(placeable)

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // Callers size the layout to this placeable, so placing at the origin fills it
            // exactly.
            placeable.place(0, 0)
        }
    }
}
