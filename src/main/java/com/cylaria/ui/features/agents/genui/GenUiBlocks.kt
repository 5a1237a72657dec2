package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import callbacks.ActionCallback

/*
 * The blocks that `genUiRenderer(id)` (GenUiRenderer.kt) draws, one per
 * component index, from its positional arguments. Each is drawn the way [GenUiRenderer2] draws the
 * component of that kind; nested components go back through [GenUiRenderer2.RenderComponent].
 */

/** [message] on a band tinted by [level]. */
@Composable
internal fun AlertBlock(level: String, message: String) = GenUiRendererHelpers.renderNotice(message, level)

/** [text] in the typography [variant] (title, caption, body), tinted by the [color] level when given. */
@Composable
internal fun TextBlock(text: String, variant: String, color: String?) {
    val style = when (variant) {
        "title", "heading" -> MaterialTheme.typography.titleMedium
        "caption", "small" -> MaterialTheme.typography.bodySmall
        else -> MaterialTheme.typography.bodyMedium
    }
    Text(text, style = style, color = color?.let { blockColor(it) } ?: Color.Unspecified)
}

/** [label] beside its [value], with an optional [hint] under them. */
@Composable
internal fun LabelBlock(label: String, value: String, hint: String?) {
    Column(Modifier.fillMaxWidth()) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(value, fontWeight = FontWeight.SemiBold)
        }
        if (!hint.isNullOrEmpty()) Text(hint, style = MaterialTheme.typography.bodySmall)
    }
}

/** The icon [name] as its text, followed by its [label]. */
@Composable
internal fun IconBlock(name: String, label: String?) {
    Text(if (label.isNullOrEmpty()) name else "$name  $label")
}

/** Markdown parts, each a map holding its "text" (or "content"). */
@Composable
internal fun MarkdownBlock(parts: List<Map<*, *>>) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        parts.forEach { Text(ComponentCatalog.formatValue(it["text"] ?: it["content"])) }
    }
}

/** A chip of [text], tinted by [color] when given. */
@Composable
internal fun ChipBlock(text: String, color: String?) {
    AssistChip(onClick = {}, label = { Text(text, color = color?.let { blockColor(it) } ?: Color.Unspecified) })
}

/** Gap tokens as [GenUiRenderer2] reads them. */
internal fun parseGap(token: String?): Dp = GenUiRenderer2.parseGap(token)

/** Cross-axis tokens: start, center, end (center when absent). */
internal fun parseAlignment(token: String?): Alignment.Vertical = when (token) {
    "start", "top" -> Alignment.Top
    "end", "bottom" -> Alignment.Bottom
    else -> Alignment.CenterVertically
}

/** Main-axis tokens: start, center, end, between, around (start when absent). */
internal fun parseArrangement(token: String?): Arrangement.Horizontal = when (token) {
    "center" -> Arrangement.Center
    "end" -> Arrangement.End
    "between" -> Arrangement.SpaceBetween
    "around" -> Arrangement.SpaceAround
    else -> Arrangement.Start
}

/** [text] on a band tinted by [level]. */
@Composable
internal fun KeyValueBlock(text: String, level: String) = GenUiRendererHelpers.renderNotice(text, level)

/** A small rounded badge of [text] in the colour of [level]. */
@Composable
internal fun BadgeBlock(text: String, level: String) {
    val color = blockColor(level)
    Text(
        text,
        Modifier.background(color.copy(alpha = 0.15f), RoundedCornerShape(10.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
        color = color,
        fontSize = 12.sp,
    )
}

/** One round initial per name in [names]. */
@Composable
internal fun AvatarBlock(names: List<*>) {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        names.forEach { name ->
            val text = ComponentCatalog.formatValue(name)
            Text(
                text.take(1).uppercase(),
                Modifier.size(28.dp).background(MaterialTheme.colorScheme.primaryContainer, CircleShape).padding(top = 4.dp),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** A component node, or a list of them, drawn by [GenUiRenderer2]; its actions go to [onAction]. */
@Composable
internal fun RenderNode(node: Any, ctx: AgentBridge, onAction: ActionCallback) {
    if (node is List<*>) node.forEach { child -> RenderNode(child ?: return@forEach, ctx, onAction) }
    else GenUiRenderer2.RenderComponent(node, ctx) { onAction.invoke(it) }
}

/** A titled group: [label], the [action] component, then its [items]. */
@Composable
internal fun ActionBlock(label: String, action: Any?, items: List<*>, ctx: AgentBridge, onAction: ActionCallback) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (label.isNotEmpty()) Text(label, style = MaterialTheme.typography.titleSmall)
        if (action != null) RenderNode(action, ctx, onAction)
        RenderNode(items, ctx, onAction)
    }
}

/** One chip per choice; a tap continues the conversation with its text. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ChoiceList(choices: List<String>, onAction: ActionCallback) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        choices.forEach { choice -> AssistChip(onClick = { onAction.invoke(continueWith(choice)) }, label = { Text(choice) }) }
    }
}

/** [text] as a link that continues the conversation with it. */
@Composable
internal fun ActionText(text: String, onAction: ActionCallback) {
    TextButton({ onAction.invoke(continueWith(text)) }) { Text(text) }
}

private fun continueWith(text: String) = ActionEvent("continue_conversation", mapOf("suggestion" to text), text)

/** [children] in a column ("col") or row spaced by [gap]; [wrap] lets a row flow onto more lines. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LayoutBlock(
    children: List<*>,
    ctx: AgentBridge,
    onAction: ActionCallback,
    direction: String,
    gap: Dp,
    alignment: Alignment.Vertical,
    arrangement: Arrangement.Horizontal,
    wrap: Boolean,
) {
    val spaced = if (arrangement == Arrangement.Start) Arrangement.spacedBy(gap) else arrangement
    when {
        direction != "row" -> Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(gap)) { RenderNode(children, ctx, onAction) }
        wrap -> FlowRow(horizontalArrangement = spaced, verticalArrangement = Arrangement.spacedBy(gap)) { RenderNode(children, ctx, onAction) }
        else -> Row(Modifier.fillMaxWidth(), horizontalArrangement = spaced, verticalAlignment = alignment) { RenderNode(children, ctx, onAction) }
    }
}

/** A table of (title, field) [columns]; a row is a map read by field, or a list read by position. */
@Composable
internal fun TableBlock(columns: List<Pair<String, String>>, rows: List<*>, compact: Boolean) {
    val pad = if (compact) 2.dp else 6.dp
    Column(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth()) { columns.forEach { Text(it.first, Modifier.weight(1f).padding(pad), fontWeight = FontWeight.SemiBold) } }
        rows.forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                columns.forEachIndexed { i, (_, field) ->
                    val cell = when (row) {
                        is Map<*, *> -> row[field]
                        is List<*> -> row.getOrNull(i)
                        else -> if (i == 0) row else null
                    }
                    Text(ComponentCatalog.formatValue(cell), Modifier.weight(1f).padding(pad))
                }
            }
        }
    }
}

/** A number from a value, a numeric string, or a point's "value"/"y"; null when there is none. */
internal fun parseDataPoint(value: Any?): Double? = when (value) {
    is Number -> value.toDouble()
    is String -> value.toDoubleOrNull()
    is Map<*, *> -> parseDataPoint(value["value"] ?: value["y"])
    else -> null
}

/** One series of [points] under [title], as the Series(name, values) entry of the series charts. */
private fun singleSeries(title: String?, points: List<Double>): List<*> = listOf(mapOf("args" to listOf(title ?: "", points)))

@Composable
internal fun SparklineBlock(labels: List<String>, points: List<Double>, title: String?) =
    GenUiRenderer2.LabeledBarChart(labels, singleSeries(title, points), title)

@Composable
internal fun AreaChartBlock(labels: List<String>, points: List<Double>, title: String?) =
    GenUiRenderer2.showBarChart(labels, singleSeries(title, points), title)

@Composable
internal fun LineChartBlock(labels: List<String>, points: List<Double>, title: String?) =
    GenUiRenderer2.LabeledBarChart(labels, singleSeries(title, points), title)

@Composable
internal fun BarChartBlock(labels: List<String>, points: List<Double>, title: String?) =
    GenUiRenderer2.BarChart(labels, singleSeries(title, points), title)

/** The points as (index, value, label) of one scatter series. */
@Composable
internal fun ScatterChartBlock(labels: List<String>, points: List<Double>, title: String?) =
    MultiSeriesChartBlock(listOf((title ?: "") to points.mapIndexed { i, y -> Triple(i.toDouble(), y, labels.getOrNull(i)) }), title, null, null)

/** A [variant] ("card" or "outline") card holding [children] laid out as [LayoutBlock] does. */
@Composable
internal fun CardBlock(
    children: List<*>,
    ctx: AgentBridge,
    onAction: ActionCallback,
    variant: String,
    direction: String,
    gap: Dp,
    alignment: Alignment.Vertical,
    arrangement: Arrangement.Horizontal,
) {
    val content: @Composable () -> Unit = {
        Column(Modifier.padding(12.dp)) { LayoutBlock(children, ctx, onAction, direction, gap, alignment, arrangement, false) }
    }
    if (variant == "outline") OutlinedCard(Modifier.fillMaxWidth()) { content() } else Card(Modifier.fillMaxWidth()) { content() }
}

/** A pie (or "donut") of [values], one slice per label. */
@Composable
internal fun PieChartBlock(labels: List<String>, values: List<Double>, type: String, title: String?) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (!title.isNullOrEmpty()) Text(title, fontWeight = FontWeight.SemiBold)
        Canvas(Modifier.size(160.dp), ChartDrawer(type, values, values.sum().coerceAtLeast(1e-9)))
        labels.forEachIndexed { i, label -> Text("\u25A0 $label", color = GenUiRenderer2.resolveColor(i, label), fontSize = 12.sp) }
    }
}

/** [value] out of [max] as a progress bar under its [label]. */
@Composable
internal fun GaugeBlock(value: Double, max: Double, label: String?, type: String) =
    GenUiRendererHelpers.ProgressWithLabel(value, max, label)

/** Sections with a title and content under an optional [title]; a tap opens or closes one. */
@Composable
internal fun AccordionBlock(sections: List<*>, title: String?) {
    Column(Modifier.fillMaxWidth()) {
        if (!title.isNullOrEmpty()) Text(title, style = MaterialTheme.typography.titleSmall)
        sections.forEach { section ->
            val map = section as? Map<*, *>
            var open by remember(section) { mutableStateOf(false) }
            Text(
                (if (open) "\u25BE " else "\u25B8 ") + ComponentCatalog.formatValue(map?.get("title") ?: section),
                Modifier.fillMaxWidth().clickable { open = !open }.padding(vertical = 6.dp),
                fontWeight = FontWeight.SemiBold,
            )
            if (open && map != null) Text(ComponentCatalog.formatValue(map["content"]), Modifier.padding(start = 12.dp, bottom = 6.dp))
        }
    }
}

/** Named series of (x, y, label) points on axes that span them, with the axis names under the chart. */
@Composable
internal fun MultiSeriesChartBlock(series: List<Pair<String, List<Triple<Double, Double, String?>>>>, title: String?, xLabel: String?, yLabel: String?) {
    val xs = series.flatMap { s -> s.second.map { it.first } }
    val ys = series.flatMap { s -> s.second.map { it.second } }
    val minX = xs.minOrNull() ?: 0.0
    val minY = ys.minOrNull() ?: 0.0
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (!title.isNullOrEmpty()) Text(title, fontWeight = FontWeight.SemiBold)
        Canvas(
            Modifier.fillMaxWidth().height(180.dp),
            ChartCanvasLambda(ArrayList(series), minX, (xs.maxOrNull() ?: 1.0).let { if (it == minX) it + 1 else it },
                minY, (ys.maxOrNull() ?: 1.0).let { if (it == minY) it + 1 else it }),
        )
        if (xLabel != null || yLabel != null) Text(listOfNotNull(xLabel, yLabel).joinToString(" / "), fontSize = 12.sp)
        series.forEachIndexed { i, (name, _) -> Text("\u25A0 $name", color = GenUiRenderer2.resolveColor(i, name), fontSize = 12.sp) }
    }
}

private fun blockColor(level: String): Color = when (level) {
    "success", "green" -> Color(0xFF2E7D32)
    "warning", "orange" -> Color(0xFFF9A825)
    "error", "danger", "red" -> Color(0xFFC62828)
    "neutral", "gray" -> Color.Gray
    else -> Color(0xFF1565C0)
}
