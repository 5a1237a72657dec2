/*
 * A measure policy that lays out at most the first child, and sizes itself to that child only
 * while visibleState is true. The variant number picks one of two behaviours when hidden. Variant
 * 0 skips measuring the child altogether. Any other variant still measures it, with zero
 * constraints. In every hidden or empty case the layout reports 0x0.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import com.cylaria.ui.common.markdown.PlaceLayoutBlock
import com.cylaria.ui.features.chat.components.SimpleLambda

/**
 * visibleState is read during measurement, so a change to it triggers a new measure pass.
 */
class ConditionalLayoutPolicy(private val visibleState: MutableState<Boolean>, private val variant: Int) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        when (variant) {
            0 -> {
                // With no children, the layout is 0x0 and SimpleLambda(28) is used as the
                // placement block.
                if (measurables.isEmpty()) {
                    return layout(0, 0, emptyMap(), SimpleLambda(28))
                }
                if (!visibleState.value) {
                    return layout(0, 0, emptyMap(), SimpleLambda(29))
                }
                // Only the first child counts, and any further measurables are never measured or
                // placed.
                val measurable = measurables.first()
                val placeable = measurable.measure(constraints)
                return layout(placeable.width, placeable.height, emptyMap(), PlaceLayoutBlock(placeable, 2))
            }
            else -> {
                if (measurables.isEmpty()) {
                    return layout(0, 0, emptyMap(), PlacementBlock(0))
                }
                if (visibleState.value) {
                    val placeable = measurables.first().measure(constraints)
                    return layout(placeable.width, placeable.height, emptyMap(), PlaceLayoutBlock(placeable, 3))
                }
                // Hidden content is still measured, with zero-size constraints
                val placeable = measurables.first().measure(Constraints(0, 0, 0, 0))
                // The hidden child reports zero size, so it takes no space in the parent.
                return layout(0, 0, emptyMap(), PlaceLayoutBlock(placeable, 4))
            }
        }
    }
}
