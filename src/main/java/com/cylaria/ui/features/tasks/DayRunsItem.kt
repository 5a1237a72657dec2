package com.cylaria.ui.features.tasks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ad
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import callbacks.QuaternaryFunction
import callbacks.UnaryFunction
import com.cylaria.ui.features.memory.screens.DayBadge
import com.cylaria.ui.features.settings.sections.ListItems
import app.core2.ClickableBorder
import components.HeaderItem
import composition.ComposableLambdas
import graphics.BasicShapes
import graphics.Colors
import layout.Arrangements
import layout.ColumnLayout
import node.NodeSetters
import shapes.Shapes
import text.TextAlignment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

/**
 * Draws one day's card in a lazy list. p2 is the day index, counted in whole days from
 * dayZeroMillis.
 */
class DayRunsItem(
    @JvmField val dayZeroMillis: Long,
    @JvmField val runsByDay: Map<Int, List<Any>>,
    @JvmField val dateFormat: SimpleDateFormat,
    @JvmField val runIndex: LinkedHashMap<Any, Any>,
    @JvmField val onRunClick: UnaryFunction<Any?, Unit>,
    @JvmField val headerFormat: SimpleDateFormat
) : QuaternaryFunction<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        val dayIndex = p2
        // Skip when the index is unchanged and the composer allows skipping
        val dirty = if ((p4 and 0x30) == 0) p4 or (if ((p3 as ComposerImpl).changed(dayIndex)) 32 else 16) else p4
        if ((dirty and 0x91) == 144 && (p3 as ComposerImpl).F()) {
            (p3 as ComposerImpl).S()
        } else {
            // Each index step adds a fixed 86,400,000 ms (24 h). For example, index 2 maps to
            // dayZeroMillis + 172,800,000.
            val millis = (dayIndex.toLong() * 86400000L) + dayZeroMillis
            val cal = Calendar.getInstance().apply { timeInMillis = millis }
            // Both day-of-year and year must match, so the same calendar day in another year is
            // not treated as today.
            val isToday = (cal.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    && cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))

            // A day with no entry in runsByDay gets an empty list, so its card shows the "No runs"
            // placeholder.
            val dayRuns = runsByDay[dayIndex] ?: emptyList()

            val width = 140f
            val modifierBase = androidx.compose.ui.o_2.a
            val rowModifier = ClickableBorder.clip(
                androidx.compose.foundation.layout.c_2.s(modifierBase, width),
                Shapes.rounded(16f)
            )

            // Today's card and other days' cards take different theme colours, at alpha 0.12 and
            // 0.25 respectively.
            val containerBg = when {
                isToday -> {
                    val composer = p3 as ComposerImpl
                    composer.Y(1861889905)
                    val color = Colors.withAlpha((composer.consume(v2.a) as t2_2).a, 0.12f)
                    composer.r(false)
                    color
                }
                else -> {
                    val composer = p3 as ComposerImpl
                    composer.Y(1861893937)
                    val color = Colors.withAlpha((composer.consume(v2.a) as t2_2).r, 0.25f)
                    composer.r(false)
                    color
                }
            }

            val columnModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.n.f(rowModifier, containerBg, BasicShapes.rectangle),
                10f,
                12f
            )
            val measurePolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(8f), androidx.compose.ui.b_2.n, p3, 54)
            val composer = p3 as ComposerImpl
            val keyHash = composer.P
            val localMap = composer.n()
            val materialized = androidx.compose.ui.a_2.c(p3, columnModifier)

            // Emit the column node with its measure policy, composition locals and modifier
            val factory = NodeSetters.factory
            composer.c0()
            if (composer.O) {
                composer.m(factory)
            } else {
                composer.l0()
            }
            androidx.compose.runtime.d_2.P(p3, measurePolicy, NodeSetters.setMeasurePolicy)
            androidx.compose.runtime.d_2.P(p3, localMap, NodeSetters.setCompositionLocals)
            val setKeyHash = NodeSetters.setKeyHash
            if (composer.O || composer.O() != keyHash) {
                androidx.browser.trusted.a_2.u(keyHash, composer, keyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(p3, materialized, NodeSetters.setModifier)

            // The title uses dateFormat. The round badge below formats the same millis with
            // headerFormat.
            val dateText = dateFormat.format(Date(millis))
            val typographyLocal = eg_2.a
            val titleStyle = (composer.consume(typographyLocal) as dg_2).o
            val titleColor: Long
            if (isToday) {
                composer.Y(-1646957701)
                titleColor = (composer.consume(v2.a) as t2_2).a
            } else {
                composer.Y(-1646956444)
                titleColor = (composer.consume(v2.a) as t2_2).s
            }
            composer.r(false)
            bf_2.b(
                dateText, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, p3, 0, 0, 65530
            )

            // Both branches open and close a group, so the group structure stays the same
            // whichever way isToday goes.
            val badgeColor: Long
            if (isToday) {
                composer.Y(-1646951973)
                badgeColor = (composer.consume(v2.a) as t2_2).a
                composer.r(false)
            } else {
                composer.Y(-1646951361)
                composer.r(false)
                badgeColor = Colors.transparent
            }
            val badgeShape = Shapes.circle
            ad.a(
                androidx.compose.foundation.layout.c_2.o(modifierBase, 30f), badgeShape, badgeColor, 0L, 0.0f, 0.0f, null,
                ComposableLambdas.remember(144548111, p3, DayBadge(headerFormat, millis, isToday)), p3, 12582918, 120
            )

            // An empty day gets a single line of text in place of the run list.
            if (dayRuns.isEmpty()) {
                composer.Y(484879265)
                val bodyStyle = (composer.consume(typographyLocal) as dg_2).o
                bf_2.b(
                    "No runs", null, Colors.withAlpha((composer.consume(v2.a) as t2_2).s, 0.65f), 0L, null, null,
                    null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, bodyStyle, p3, 6, 0, 65018
                )
                composer.r(false)
            } else {
                composer.Y(485232820)
                val spacing = Arrangements.spacedBy(6f)
                // A new ListItems is built only when dayRuns, runIndex or onRunClick is reported
                // changed, or when the slot still holds the l_2.a marker. Otherwise the stored
                // content is reused.
                val listChanged = composer.i(dayRuns)
                val runIndex2 = runIndex
                val indexChanged = listChanged or composer.i(runIndex2)
                val onRunClick2 = onRunClick
                val anyChanged = indexChanged or composer.g(onRunClick2)
                var content = composer.O()
                if (anyChanged || content == androidx.compose.runtime.l_2.a) {
                    content = ListItems(dayRuns, runIndex2, onRunClick2, 1)
                    composer.i0(content)
                }
                @Suppress("UNCHECKED_CAST")
                HeaderItem.list(
                    null, null, null, spacing, null, null, false, content as UnaryFunction<Any?, Unit>, p3, 24576, 239
                )
                composer.r(false)
            }
            composer.r(true)
        }
    }
}
