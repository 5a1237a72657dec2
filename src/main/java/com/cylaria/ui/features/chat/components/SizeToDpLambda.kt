/*
 * Receives layout coordinates as an untyped argument and writes one pixel dimension of that
 * layout, converted to Dp with the given density, into the shared state.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Stores the measured width (index 0) or height (any other index) of a layout as Dp.
 */
class SizeToDpLambda(
  val density: Density,
  val state: MutableState<Dp?>,
  val index: Int,
) : (Any?) -> Any? {
  override fun invoke(arg1: Any?): Any? {
    val coordinates = arg1 as LayoutCoordinates
    when (index) {
      0 -> {
        val width = coordinates.size.width
        // Pixels are divided by the density, so 300 px at density 2.0 stores 150 dp.
        val widthDp = with(density) { width.toDp() }.value
        state.value = Dp(widthDp)
      }
      else -> {
        val height = coordinates.size.height
        val heightDp = with(density) { height.toDp() }.value
        state.value = Dp(heightDp)
      }
    }
    return Unit
  }
}
