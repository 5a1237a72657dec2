package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** The memory graph's pinch and drag (TerminalHomeRoute's gesture modes), as GraphVisualizer applies them. */
object MemoryScreenGestures {
    /** Scales [scale] by [zoom] and moves [offset] by [pan]; the centroid and rotation are not used. */
    @Suppress("UNCHECKED_CAST")
    fun onTransform(scale: MutableState<*>, offset: MutableState<*>, centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        (scale as MutableState<Float>).value *= zoom
        (offset as MutableState<Offset>).value += pan
    }
}
