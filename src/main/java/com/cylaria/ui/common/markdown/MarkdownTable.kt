/*
 * Renders table data held in a State as a bordered grid, and the whole table scrolls sideways when
 * it is wider than its space. The class is itself a (Composer, Int) function. invoke hands the
 * composer to the content lambda, which reads rowsState, keys each row and lays out one
 * fixed-width cell per value. Colours arrive as packed Long values and are rebuilt with Color on
 * each composition. The header flag in the state decides whether the first row is shaded and bold.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State

class MarkdownTable(
    val color: Long,
    val border: ScrollState,
    val rowsState: State<TableData>,
    val keyPrefix: String,
    val highlightColor: Long,
    val columns: List<Dp>,
    val textColor: Long,
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        // The same 8 padding is used vertically on the outer frame and on each side of every
        // cell. The outer frame has a 1 border with corners of 4. Cells reuse the same colour at
        // 0.5 with square corners, so inner lines look thinner than the frame.
        val borderColor = Color(color.toULong())
        Column(
            Modifier.fillMaxWidth().padding(vertical = 8.dp).border(1.dp, borderColor, RoundedCornerShape(4.dp)),
        ) {
            // The scroll position lives in the passed-in border state, so it survives
            // recomposition and the caller can share or read it.
            Box(Modifier.fillMaxWidth().horizontalScroll(border)) {
                // Max intrinsic width makes this column as wide as its widest row, so the scroll
                // range covers every column.
                Column(Modifier.width(IntrinsicSize.Max)) {
                    val tableState = rowsState
                    // Reading value during composition subscribes to rowsState, so a new TableData
                    // recomposes the table. Each row must be a List, or the cast below throws.
                    tableState.value.rows.forEachIndexed { rowIndex, row ->
                        row as List<*>
                        // Only the first row is highlighted, and only when the table has a header.
                        val isHeader = rowIndex == 0 && tableState.value.hasHeader
                        val rowHash = row.joinToString("").hashCode()
                        // The key joins the row index and a hash of the row's joined cell text, so
                        // editing a row's text gives it a fresh identity. Joining drops
                        // separators: ["a","b"] and ["ab",""] both join to "ab" and share a key at
                        // the same index.
                        key("$keyPrefix-row-$rowIndex-$rowHash") {
                            val rowModifier = if (isHeader) Modifier.background(Color(highlightColor.toULong()), RectangleShape) else Modifier
                            // Min intrinsic height, together with fillMaxHeight on each cell,
                            // stretches every cell to the tallest one, so the cell borders line
                            // up.
                            Row(rowModifier.height(IntrinsicSize.Min)) {
                                row.forEachIndexed { cellIndex, cellText ->
                                    // Columns without a given width fall back to 80.
                                    val cellWidth = if (cellIndex < columns.size) columns[cellIndex] else 80.dp
                                    Box(
                                        Modifier.width(cellWidth).fillMaxHeight().border(0.5.dp, borderColor, RectangleShape).padding(8.dp),
                                        contentAlignment = Alignment.CenterStart,
                                    ) {
                                        // An AnnotatedString cell keeps its styling. Any other
                                        // value is shown through toString, so a null cell appears
                                        // as "null".
                                        Text(
                                            cellText as? AnnotatedString ?: AnnotatedString(cellText.toString()),
                                            color = Color(textColor.toULong()),
                                            fontWeight = if (isHeader) FontWeight.Bold else FontWeight.Normal,
                                            textAlign = TextAlign.Center,
                                            style = MaterialTheme.typography.bodyMedium,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // A composable lambda is compiled to a (Composer, Int) function, so it runs on the given composer.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
