package com.cylaria.ui.common.markdown

import android.text.StaticLayout
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp

/**
 * The canvas renderer beside its [fallback]: [CanvasMarkdownMeasurePolicy] measures the canvas
 * first and, if that throws, the fallback.
 */
@Composable
internal fun MarkdownCanvasLayout(fallback: @Composable () -> Unit, canvas: @Composable () -> Unit) {
    Layout(content = { canvas(); fallback() }, measurePolicy = CanvasMarkdownMeasurePolicy)
}

/** The plain source text shown when the canvas cannot be measured. */
@Composable
internal fun MarkdownSourceText(text: String, color: Color) {
    Text(text, color = color, modifier = Modifier.clearAndSetSemantics {})
}

/** Draws the prepared [layout] of [text] on a canvas [heightDp] high, through [MarkdownCanvasDrawer]. */
@Composable
internal fun MarkdownLayoutCanvas(heightDp: Dp, text: String, layoutHeight: Float, layout: StaticLayout) {
    val drawer = remember(layout, layoutHeight) {
        MarkdownCanvasDrawer(
            LayoutResult(layoutHeight, layout.width.toFloat(), listOf(TextLayout(layout, 0f, 0f, text))),
            false, null, 0, 0, 1f,
        )
    }
    Canvas(Modifier.fillMaxWidth().height(heightDp).semantics { this.text = AnnotatedString(text) }) { drawer(this) }
}

/** A Markdown table as [MarkdownParseTask] reads it: the [TableData] that [MarkdownTable] draws. */
typealias ParsedTable = TableData

/** A plan step's status in a plan execution block. */
enum class PlanStepStatus { TODO, IN_PROGRESS, COMPLETED, FAILED }

/** What a code block previews in place of its code. */
enum class PreviewMode { MERMAID, HTML }
