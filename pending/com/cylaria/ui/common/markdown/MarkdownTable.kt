package com.cylaria.ui.common.markdown

import androidx.compose.foundation.r2_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.z2_2

/**
 * Holds every value the table body needs, so an instance can be passed wherever a composable
 * taking (Composer, Int) is expected.
 */
class MarkdownTable(
    val color: Long,
    val border: r2_2,
    val rowsState: z2_2<TableData>,
    val keyPrefix: String,
    val highlightColor: Long,
    val columns: List<h2.e_2>,
    val textColor: Long,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the low two bits of changed equal 2 and the composer is skipping, the whole group
        // is skipped and no node is created or updated.
        if ((changed and 3) == 2 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every modifier chain starts from this base, so the outer frame, rows and cells never
            // share padding or borders.
            val modifier = androidx.compose.ui.o_2.a
            val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            val padding = 8f
            // The same 8f padding is used vertically on the outer frame and on each side of every
            // cell.
            val padded = androidx.compose.foundation.layout.a_2.p(fullWidth, 0.0f, padding, 1)
            val shape = z.e_2.a(4)
            val borderColor = color
            // The outer frame has a 1f border with corners of 4. Cells reuse the same colour at
            // 0.5f with square corners, so inner lines look thinner than the frame.
            val bordered = androidx.compose.foundation.n.i(padded, 1f, borderColor, shape)
            val columnArrangement = x.j.c
            val columnAlignment = androidx.compose.ui.b_2.m
            val outerPolicy = x.t_2.a(columnArrangement, columnAlignment, composer, 0)
            val composerImpl = composer as ComposerImpl
            val outerKeyHash = composerImpl.compoundKeyHash
            val outerLocals = composerImpl.currentCompositionLocalMap
            val outerModifier = androidx.compose.ui.a_2.c(composer, bordered)
            val nodeFactory = o1.j.b
            // Each node follows the same order: create it on first insert or reuse the existing
            // one, then set measure policy, locals, key hash and modifier. Changing that order or
            // skipping a step breaks how nodes line up between compositions.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, outerPolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            androidx.compose.runtime.d_2.P(composer, outerLocals, setLocals)
            val setKeyHash = o1.j.j
            // The key hash is written only on insert or when the remembered value differs, so an
            // unchanged hash is not written again.
            if (composerImpl.inserting || composerImpl.rememberedValue() != outerKeyHash) {
                androidx.browser.trusted.a_2.u(outerKeyHash, composerImpl, outerKeyHash, setKeyHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, outerModifier, setModifier)

            val tableArea = androidx.compose.foundation.n.q(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                border,
            )
            val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.a, false)
            val boxKeyHash = composerImpl.compoundKeyHash
            val boxLocals = composerImpl.currentCompositionLocalMap
            val boxModifier = androidx.compose.ui.a_2.c(composer, tableArea)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, boxLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, boxModifier, setModifier)

            val innerColumnBase = androidx.compose.foundation.layout.c_2.x(1)
            val innerPolicy = x.t_2.a(columnArrangement, columnAlignment, composer, 0)
            val innerKeyHash = composerImpl.compoundKeyHash
            val innerLocals = composerImpl.currentCompositionLocalMap
            val innerModifier = androidx.compose.ui.a_2.c(composer, innerColumnBase)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            androidx.compose.runtime.d_2.P(composer, innerPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, innerLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != innerKeyHash) {
                androidx.browser.trusted.a_2.u(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, innerModifier, setModifier)

            // This group wraps the row loop. An empty rows list still leaves the bordered box and
            // its empty inner column.
            composerImpl.Y(207160766)
            val tableState = rowsState
            // Reading tableState.value here ties this composition to the state, so a change to the
            // rows or to hasHeader recomposes the table.
            tableState.value.rows.forEachIndexed { rowIndex, row ->
                // Only the first row is highlighted, and only when the table has a header.
                val isHeader = rowIndex == 0 && tableState.value.hasHeader
                // The row key joins keyPrefix, the row index and a hash of the row's joined cell
                // text. A row whose text changes gets a new key, and rows with equal text stay
                // apart by index.
                val rowHash = row.joinToString("").hashCode()
                composerImpl.W(-673049895, "$keyPrefix-row-$rowIndex-$rowHash")
                val rectangle = y0.m0_2.a
                val rowModifier = androidx.compose.foundation.layout.a_2.i(
                    if (isHeader) androidx.compose.foundation.n.f(modifier, highlightColor, rectangle) else modifier,
                )
                val rowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.j, composer, 0)
                val rowKeyHash = composerImpl.compoundKeyHash
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                val rowFactory = o1.j.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(rowFactory)
                } else {
                    composerImpl.useNode()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, rowLocals, o1.j.f)
                val rowSetKeyHash = o1.j.j
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                    androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, rowSetKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, rowMaterialized, o1.j.d)

                // A row with no cells still gets a row node, just with no children.
                composerImpl.Y(519573105)
                row.forEachIndexed { cellIndex, cellText ->
                    // Columns without a given width fall back to 80.
                    val cellWidth = if (cellIndex < columns.size) columns[cellIndex].a else 80f
                    val cellModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.n.i(
                            androidx.compose.foundation.layout.c_2.c(
                                androidx.compose.foundation.layout.c_2.s(modifier, cellWidth),
                                1.0f,
                            ),
                            0.5f,
                            borderColor,
                            rectangle,
                        ),
                        padding,
                    )
                    val cellPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                    val cellKeyHash = composerImpl.compoundKeyHash
                    val cellLocals = composerImpl.currentCompositionLocalMap
                    val cellMaterialized = androidx.compose.ui.a_2.c(composer, cellModifier)
                    val cellFactory = o1.j.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(cellFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    androidx.compose.runtime.d_2.P(composer, cellPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, cellLocals, o1.j.f)
                    val cellSetKeyHash = o1.j.j
                    if (composerImpl.inserting || composerImpl.rememberedValue() != cellKeyHash) {
                        androidx.browser.trusted.a_2.u(cellKeyHash, composerImpl, cellKeyHash, cellSetKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, cellMaterialized, o1.j.d)
                    val typographyLocal = eg_2.a
                    val textStyle = (composerImpl.l(typographyLocal) as dg_2).k
                    // Header rows use one font weight and all other rows use another. Text colour
                    // and alignment are the same for every cell.
                    val fontWeight = if (isHeader) {
                        androidx.compose.ui.text.font.f0.N0
                    } else {
                        androidx.compose.ui.text.font.f0.X
                    }
                    val textAlign = f2.i_2(3)
                    bf_2.b(
                        cellText,
                        null,
                        textColor,
                        0L,
                        null,
                        fontWeight,
                        null,
                        0L,
                        null,
                        textAlign,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        384,
                        60890,
                    )
                    composerImpl.r(true)
                }
                androidx.compose.material3.b2_2.t(composerImpl, false, true, false)
            }
            androidx.compose.material3.b2_2.u(composerImpl, false, true, true, true)
        }
    }
}
