package com.cylaria.ui.common.markdown

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import java.io.File

// Applies a state value to a graphics layer, or filters files by a query state
internal class StateBoundAction(
    private val state: State<*>,
    private val kind: Int,
) : (Any) -> Any {
    /**
     * Layer kinds return Unit, while kind 7 returns a Boolean match result.
     */
    override fun invoke(target: Any): Any {
        when (kind) {
            0, 4, 6, 8 ->
                (target as GraphicsLayerScope).alpha = (state.value as Number).toFloat()
            1, 2, 3, 5 ->
                (target as GraphicsLayerScope).scaleX = (state.value as Number).toFloat()
            7 -> {
                // An empty query matches every file, otherwise the path must contain it
                val file = target as File
                if ((state.value as String).isEmpty()) {
                    return true
                }
                // The query matches anywhere in the full path, directories included, ignoring
                // case.
                return file.path.contains(state.value as String, ignoreCase = true)
            }
            else -> {
                val layer = target as GraphicsLayerScope
                layer.shadowElevation = layer.density * (state.value as Dp).value
            }
        }
        return Unit
    }
}
