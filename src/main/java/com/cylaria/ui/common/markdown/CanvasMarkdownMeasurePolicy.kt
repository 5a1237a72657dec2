/*
 * Measures the first child as the canvas renderer and, if that throws anything, including Errors,
 * logs it and measures the second child instead, so a renderer failure becomes plain content
 * rather than a layout crash. Only the child that measured successfully is placed, at the origin
 * through PlaceLayoutBlock, and the layout takes exactly that child's size.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import com.cylaria.util.AppLog

/** Measures the canvas renderer; if that throws, measures the fallback content instead. */
internal object CanvasMarkdownMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val measurableMap = emptyMap<AlignmentLine, Int>()
        // The policy needs at least two children in this order; with fewer, the index access
        // throws before the try block is reached.
        val canvasRenderResult = measurables[0]
        val canvasRenderFallback = measurables[1]
        try {
            val placeable = canvasRenderResult.measure(constraints)
            return layout(
                placeable.width,
                placeable.height,
                measurableMap,
                PlaceLayoutBlock(placeable),
            )
        } catch (error: Throwable) {
            AppLog.errorWithThrowable(
                "CanvasMarkdownRenderer",
                "Markdown renderer measure failed, fallback to text",
                error,
            )
            // The fallback gets the same constraints as the failed attempt; if it also throws,
            // that error propagates out of measure.
            val fallbackPlaceable = canvasRenderFallback.measure(constraints)
            return layout(
                fallbackPlaceable.width,
                fallbackPlaceable.height,
                measurableMap,
                PlaceLayoutBlock(fallbackPlaceable),
            )
        }
    }
}
