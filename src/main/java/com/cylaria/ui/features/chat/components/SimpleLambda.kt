package com.cylaria.ui.features.chat.components

import androidx.compose.ui.layout.Placeable

/** The placement of a layout that shows nothing (no child, or a hidden one): nothing is placed. */
class SimpleLambda(private val kind: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
    }
}
