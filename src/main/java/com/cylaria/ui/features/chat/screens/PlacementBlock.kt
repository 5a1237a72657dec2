package com.cylaria.ui.features.chat.screens

import androidx.compose.ui.layout.Placeable

/** The placement of a layout with no child: nothing is placed. */
class PlacementBlock(private val kind: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
    }
}
