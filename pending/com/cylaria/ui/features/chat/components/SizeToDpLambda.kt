package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import h2.b_2
import h2.e_2

/**
 * Stores the measured width (index 0) or height (any other index) of a layout as Dp.
 */
class SizeToDpLambda(
  val density: b_2,
  val state: MutableState<e_2?>,
  val index: Int,
) : (Any?) -> Any? {
  override fun invoke(arg1: Any?): Any? {
    val coordinates = arg1 as m1.r_2
    when (index) {
      0 -> {
        // Width sits in the upper 32 bits; a packed size of 0x0000019000000320 gives width 400 and
        // height 800.
        val width = (coordinates.getSize_YbymL2g() shr 32).toInt()
        val widthDp = density.toDp_u2uoSUM(width)
        state.value = e_2(widthDp)
      }
      else -> {
        val height = (coordinates.getSize_YbymL2g() and 0xffffffffL).toInt()
        val heightDp = density.toDp_u2uoSUM(height)
        state.value = e_2(heightDp)
      }
    }
    return Unit
  }
}
