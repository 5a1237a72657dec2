/*
 * Maps an integer component index to a composable lambda that reads that component's settings from
 * an untyped positional argument list. Each argument is taken with getOrNull plus a safe cast, and
 * a fixed fallback is used when it is missing or has another type. Container components (10, 11,
 * 14, 20, 26) pass the AgentBridge and ActionCallback on to their children, so nested nodes can
 * raise actions. Leaf blocks ignore both of these. Indices 16 and 28, and any index outside 0..28,
 * give a lambda that draws nothing.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import callbacks.ActionCallback

/**
 * Composable renderer that draws one component from its positional arguments.
 */
internal typealias GenUiRenderer = @Composable (args: List<Any?>, ctx: AgentBridge, onAction: ActionCallback) -> Unit

/**
 * Picks the renderer for a component index; indices without a renderer draw nothing.
 */
internal fun genUiRenderer(id: Int): GenUiRenderer = when (id) {
    // Argument 0 is the alert variant and falls back to "info"; argument 1 is the message text.
    0 -> { a, _, _ ->
        AlertBlock(a.getOrNull(0) as? String ?: "info", a.getOrNull(1) as? String ?: "")
    }
    // The third argument stays nullable, so TextBlock receives null rather than an empty string
    // when it is absent.
    1 -> { a, _, _ ->
        TextBlock(
            a.getOrNull(0) as? String ?: "",
            a.getOrNull(1) as? String ?: "",
            a.getOrNull(2) as? String
        )
    }
    2 -> { a, _, _ ->
        LabelBlock(
            a.getOrNull(0) as? String ?: "",
            a.getOrNull(1) as? String ?: "",
            a.getOrNull(2) as? String
        )
    }
    3 -> { a, _, _ ->
        IconBlock(
            a.getOrNull(0) as? String ?: "",
            a.getOrNull(1) as? String
        )
    }
    // Only the Map entries of the list are kept; for example, [map, "x", null] reaches
    // MarkdownBlock as a one-element list.
    4 -> { a, _, _ ->
        MarkdownBlock(
            (a.getOrNull(0) as? List<*> ?: emptyList<Any?>())
                .mapNotNull { it as? Map<*, *> }
        )
    }
    5 -> { a, _, _ ->
        ChipBlock(a.getOrNull(0) as? String ?: "", a.getOrNull(1) as? String)
    }
    // The same parsed gap is placed above and below a 1.dp line, so an 8.dp gap takes 17.dp of
    // height in total.
    6 -> { a, _, _ ->
        val gap = parseGap(a.getOrNull(0) as? String)
        Spacer(Modifier.height(gap))
        HorizontalDivider(thickness = 1.dp, color = MaterialTheme.colorScheme.outlineVariant)
        Spacer(Modifier.height(gap))
    }
    7 -> { a, _, _ ->
        KeyValueBlock(
            a.getOrNull(0) as? String ?: "",
            a.getOrNull(1) as? String ?: "info"
        )
    }
    8 -> { a, _, _ ->
        BadgeBlock(
            a.getOrNull(0) as? String ?: "",
            a.getOrNull(1) as? String ?: "neutral"
        )
    }
    // The avatar list is passed on without filtering its entries.
    9 -> { a, _, _ ->
        AvatarBlock(a.getOrNull(0) as? List<*> ?: emptyList<Any?>())
    }
    // Argument 0 is forwarded whatever its type, together with ctx and onAction, so a nested node
    // tree can be drawn; a missing value becomes an empty list.
    10 -> { a, ctx, onAction ->
        RenderNode(a.getOrNull(0) ?: emptyList<Any?>(), ctx, onAction)
    }
    // Argument 1 is passed on with no cast, so ActionBlock decides how to read it.
    11 -> { a, ctx, onAction ->
        ActionBlock(
            a.getOrNull(0) as? String ?: "",
            a.getOrNull(1),
            a.getOrNull(2) as? List<*> ?: emptyList<Any?>(),
            ctx,
            onAction
        )
    }
    // Choices are turned into strings and null entries are dropped; for example, [1, null, "b"]
    // becomes ["1", "b"].
    12 -> { a, _, onAction ->
        ChoiceList(
            (a.getOrNull(0) as? List<*>)?.mapNotNull { it?.toString() } ?: emptyList(),
            onAction
        )
    }
    13 -> { a, _, onAction ->
        ActionText(a.getOrNull(0) as? String ?: "", onAction)
    }
    // The last flag is set only by a Boolean true; the string "true" or the number 1 leaves it
    // false. The direction falls back to "col".
    14 -> { a, ctx, onAction ->
        LayoutBlock(
            a.getOrNull(0) as? List<*> ?: emptyList<Any?>(),
            ctx,
            onAction,
            a.getOrNull(1) as? String ?: "col",
            parseGap(a.getOrNull(2) as? String),
            parseAlignment(a.getOrNull(3) as? String),
            parseArrangement(a.getOrNull(4) as? String),
            a.getOrNull(5) == true
        )
    }
    15 -> { a, _, _ ->
        // Columns are (title, field) pairs; the field falls back to the title.
        val columns = (a.getOrNull(0) as? List<*> ?: emptyList<Any?>()).mapNotNull { column ->
            when (column) {
                is Map<*, *> -> {
                    // When a column map has an "args" list, its positions override the named keys
                    // one by one: {"args":["Name"],"field":"n"} has no args[1], so it falls back
                    // to "n" and gives ("Name", "n").
                    val columnArgs = column["args"] as? List<*>
                    val title = (columnArgs?.getOrNull(0) ?: column["title"])?.toString()
                    if (title != null) {
                        Pair(title, (columnArgs?.getOrNull(1) ?: column["field"])?.toString() ?: title)
                    } else {
                        // A column map with no title from either source is dropped from the table.
                        null
                    }
                }
                is String -> Pair(column, column)
                else -> column?.toString()?.let { Pair(it, it) }
            }
        }
        // Row data is passed on unconverted, and the trailing flag is set only by a Boolean true.
        TableBlock(
            columns,
            a.getOrNull(1) as? List<*> ?: emptyList<Any?>(),
            a.getOrNull(2) == true
        )
    }
    // Index 16 draws nothing.
    16 -> { _, _, _ -> }
    // A null label becomes "" and keeps its place, while points that parseDataPoint returns null
    // for are dropped, so the two lists can end up with different lengths.
    17 -> { a, _, _ ->
        SparklineBlock(
            (a.getOrNull(0) as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList(),
            (a.getOrNull(1) as? List<*>)?.mapNotNull { parseDataPoint(it) } ?: emptyList(),
            a.getOrNull(2) as? String
        )
    }
    // Arguments are read the same way as for the sparkline: labels, parsed points, then an
    // optional string.
    18 -> { a, _, _ ->
        AreaChartBlock(
            (a.getOrNull(0) as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList(),
            (a.getOrNull(1) as? List<*>)?.mapNotNull { parseDataPoint(it) } ?: emptyList(),
            a.getOrNull(2) as? String
        )
    }
    19 -> { a, _, _ ->
        LineChartBlock(
            (a.getOrNull(0) as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList(),
            (a.getOrNull(1) as? List<*>)?.mapNotNull { parseDataPoint(it) } ?: emptyList(),
            a.getOrNull(2) as? String
        )
    }
    // The card variant falls back to "card" and the direction to "col"; the gap, alignment and
    // arrangement go through the same parsers as for index 14.
    20 -> { a, ctx, onAction ->
        CardBlock(
            a.getOrNull(0) as? List<*> ?: emptyList<Any?>(),
            ctx,
            onAction,
            a.getOrNull(1) as? String ?: "card",
            a.getOrNull(2) as? String ?: "col",
            parseGap(a.getOrNull(3) as? String),
            parseAlignment(a.getOrNull(4) as? String),
            parseArrangement(a.getOrNull(5) as? String)
        )
    }
    // Each value is cast to Number and converted to Double instead of going through
    // parseDataPoint; the chart style falls back to "pie".
    21 -> { a, _, _ ->
        PieChartBlock(
            (a.getOrNull(0) as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList(),
            (a.getOrNull(1) as? List<*>)?.map { (it as Number).toDouble() } ?: emptyList(),
            a.getOrNull(2) as? String ?: "pie",
            a.getOrNull(3) as? String
        )
    }
    22 -> { a, _, _ ->
        ScatterChartBlock(
            (a.getOrNull(0) as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList(),
            (a.getOrNull(1) as? List<*>)?.mapNotNull { parseDataPoint(it) } ?: emptyList(),
            a.getOrNull(2) as? String
        )
    }
    23 -> { a, _, _ ->
        BarChartBlock(
            (a.getOrNull(0) as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList(),
            (a.getOrNull(1) as? List<*>)?.mapNotNull { parseDataPoint(it) } ?: emptyList(),
            a.getOrNull(2) as? String
        )
    }
    // The value falls back to 0.0 and the maximum to 100.0, so the arguments [42] draw 42.0 out of
    // 100.0 in the "gauge" style.
    24 -> { a, _, _ ->
        GaugeBlock(
            (a.getOrNull(0) as? Number)?.toDouble() ?: 0.0,
            (a.getOrNull(1) as? Number)?.toDouble() ?: 100.0,
            a.getOrNull(2) as? String,
            a.getOrNull(3) as? String ?: "gauge"
        )
    }
    25 -> { a, _, _ ->
        AccordionBlock(
            a.getOrNull(0) as? List<*> ?: emptyList<Any?>(),
            a.getOrNull(1) as? String
        )
    }
    // This is a fixed row: only the children and the gap come from the arguments, and the
    // alignment, arrangement and flag are constants.
    26 -> { a, ctx, onAction ->
        LayoutBlock(
            a.getOrNull(0) as? List<*> ?: emptyList<Any?>(),
            ctx,
            onAction,
            "row",
            parseGap(a.getOrNull(1) as? String),
            Alignment.CenterVertically,
            Arrangement.Start,
            false
        )
    }
    27 -> { a, _, _ ->
        // Each series is (name, points); a point is (x, y, label) read from "args" or named keys.
        val series = (a.getOrNull(0) as? List<*> ?: emptyList<Any?>()).mapNotNull series@{ entry ->
            val seriesMap = entry as? Map<*, *> ?: return@series null
            // As with table columns, the positions in "args" take priority over the "name" and
            // "points" keys.
            val seriesArgs = seriesMap["args"] as? List<*>
            // A series with no name or no points list is dropped as a whole.
            val name = (seriesArgs?.getOrNull(0) ?: seriesMap["name"])?.toString() ?: return@series null
            val points = (seriesArgs?.getOrNull(1) ?: seriesMap["points"]) as? List<*> ?: return@series null
            Pair(name, points.mapNotNull point@{ point ->
                val pointMap = point as? Map<*, *> ?: return@point null
                val pointArgs = pointMap["args"] as? List<*>
                // A point without a numeric x and y is dropped, while its label is optional; for
                // example, {"x":1,"y":2.5} becomes (1.0, 2.5, null).
                val x = (pointArgs?.getOrNull(0) ?: pointMap["x"]) as? Number ?: return@point null
                val y = (pointArgs?.getOrNull(1) ?: pointMap["y"]) as? Number ?: return@point null
                val label = (pointArgs?.getOrNull(2) ?: pointMap["label"])?.toString()
                Triple(x.toDouble(), y.toDouble(), label)
            })
        }
        // The three trailing nullable strings are passed through unchanged.
        MultiSeriesChartBlock(
            series,
            a.getOrNull(1) as? String,
            a.getOrNull(2) as? String,
            a.getOrNull(3) as? String
        )
    }
    // Index 28 draws nothing, the same as unknown indices.
    28 -> { _, _, _ -> }
    else -> { _, _, _ -> }
}
