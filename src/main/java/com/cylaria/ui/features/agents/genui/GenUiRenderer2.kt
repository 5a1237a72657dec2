package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * Draws GenUI components with Compose. A component comes either as a parsed [Component] statement
 * of the session's program or as an inline call (a map with "component" and "args", as
 * [ComponentCatalog.evaluate] gives it). Arguments are positional, as the component docs list them;
 * a reference to another statement's id draws that component, `$state` bindings are two-way, and
 * actions run through the bridge with their events handed to onAction. Unknown components draw
 * nothing.
 */
@OptIn(ExperimentalLayoutApi::class)
object GenUiRenderer2 {

    /**
     * The root component of the session's program, with everything it references. While it is
     * shown, the program's queries run once and those with a refresh interval are polled.
     */
    @Composable
    fun RenderProgram(session: GenUiSession, onAction: (ActionEvent) -> Unit) {
        LaunchedEffect(session) {
            ProgramRunner(session.document, session)
            ProgramPollingLambda(session.document, this, session).invoke()
        }
        session.document.findRootComponent()?.let { RenderComponent(it, session, onAction) }
    }

    /**
     * The entry point for a `<genui>` block of a reply: [source] is the text between the tags. The
     * program is parsed once per text, its `$state` variables start at their declared defaults, and
     * the root component is drawn as [RenderProgram] draws it. Text that does not parse into a
     * program with a root is shown as it was written.
     */
    @Composable
    fun RenderBlock(source: String, conversationId: String? = null, onAction: (ActionEvent) -> Unit = {}) {
        val program = remember(source) { runCatching { GenUiParser(source.trim()).parseProgram() }.getOrNull() }
        if (program?.findRootComponent() == null) {
            Text(source, fontFamily = FontFamily.Monospace, fontSize = 13.sp)
            return
        }
        val scope = rememberCoroutineScope()
        val session = remember(program) {
            val state = mutableStateMapOf<String, Any?>()
            program.stmts.filterIsInstance<State>().forEach { state[it.id] = ComponentCatalog.evaluateConstant(it.default) }
            GenUiSession(null, program, ComponentCatalog, state.toMap(), state, mutableStateMapOf(), conversationId, mutableStateMapOf(), {}, onAction, scope)
        }
        RenderProgram(session, onAction)
    }

    @Composable
    fun RenderComponent(component: Any?, bridge: AgentBridge, onAction: (ActionEvent) -> Unit) {
        val name: String
        val raw: List<Any?>
        when (component) {
            is Component -> {
                name = component.name
                raw = component.args
            }
            is Map<*, *> -> {
                name = component["component"]?.toString() ?: return
                raw = component["args"] as? List<*> ?: emptyList<Any?>()
            }
            else -> return
        }
        val args = raw.map { resolve(it, bridge) }
        fun str(i: Int, default: String = "") = args.getOrNull(i)?.let { ComponentCatalog.formatValue(it) } ?: default
        fun list(i: Int) = args.getOrNull(i) as? List<*> ?: emptyList<Any?>()
        val children: @Composable (List<*>) -> Unit = { items -> items.forEach { RenderComponent(it, bridge, onAction) } }

        when (name) {
            "Card" -> {
                val variant = str(1, "card")
                val colors = when (variant) {
                    "sunk" -> CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
                    "clear" -> CardDefaults.cardColors(containerColor = Color.Transparent)
                    else -> CardDefaults.cardColors()
                }
                Card(Modifier.fillMaxWidth(), colors = colors) {
                    Stack(list(0), str(2, "col"), parseGap(str(3, "m")), str(4, "start"), Modifier.padding(12.dp), children)
                }
            }
            "Stack" -> Stack(list(0), str(1, "col"), parseGap(str(2, "m")), str(3, "start"), Modifier, children)
            "Row" -> Stack(list(0), "row", parseGap(str(1, "m")), "center", Modifier, children)
            "CardHeader" -> Column {
                Text(str(0), style = MaterialTheme.typography.titleMedium)
                if (str(1).isNotEmpty()) Text(str(1), style = MaterialTheme.typography.bodySmall)
            }
            "SectionBlock" -> Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(str(0), fontWeight = FontWeight.SemiBold)
                    children(list(1))
                }
            }
            "SectionItem", "ListItem" -> Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Text(str(0), Modifier.weight(1f))
                Text(str(1), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            "Text", "TextContent", "MarkDownRenderer" -> {
                val size = str(1, "body")
                val style = when (size) {
                    "small" -> MaterialTheme.typography.bodySmall
                    "large", "large-heavy", "heading" -> MaterialTheme.typography.titleMedium
                    else -> MaterialTheme.typography.bodyMedium
                }
                val muted = args.getOrNull(3) == true
                Text(
                    str(0),
                    style = style,
                    fontWeight = if (str(2) == "bold" || size == "large-heavy") FontWeight.Bold else null,
                    color = if (muted) MaterialTheme.colorScheme.onSurfaceVariant else Color.Unspecified,
                )
            }
            "Heading" -> Column {
                val style = when (str(1, "h2")) {
                    "h1" -> MaterialTheme.typography.headlineSmall
                    "h3" -> MaterialTheme.typography.titleSmall
                    else -> MaterialTheme.typography.titleLarge
                }
                Text(str(0), style = style)
                if (str(2).isNotEmpty()) Text(str(2), style = MaterialTheme.typography.bodySmall)
            }
            "Callout", "TextCallout" -> {
                val color = levelColor(str(0, "info"))
                Column(Modifier.fillMaxWidth().background(color.copy(alpha = 0.12f), RoundedCornerShape(8.dp)).padding(12.dp)) {
                    if (name == "Callout" && str(1).isNotEmpty()) Text(str(1), fontWeight = FontWeight.SemiBold, color = color)
                    Text(if (name == "Callout") str(2) else str(1))
                }
            }
            "CodeBlock" -> Text(
                str(0),
                Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(6.dp)).padding(8.dp),
                fontFamily = FontFamily.Monospace,
                fontSize = 13.sp,
            )
            "Separator", "Divider" -> HorizontalDivider(Modifier.padding(vertical = parseGap(str(0, "s"))))
            "StatusBadge", "Tag" -> Badge(str(0), str(1, "info"))
            "TagBlock" -> FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                list(0).forEach { if (it is Map<*, *> || it is Component) RenderComponent(it, bridge, onAction) else Badge(ComponentCatalog.formatValue(it), "info") }
            }
            "ListBlock", "List" -> Column {
                list(0).forEach { item ->
                    if (item is Map<*, *> && item["component"] == null) {
                        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                            Text(ComponentCatalog.formatValue(item["label"]), Modifier.weight(1f))
                            Text(ComponentCatalog.formatValue(item["value"]))
                        }
                    } else if (item is Map<*, *> || item is Component) {
                        RenderComponent(item, bridge, onAction)
                    } else {
                        Text("\u2022 " + ComponentCatalog.formatValue(item))
                    }
                }
            }
            "FollowUpBlock" -> FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                list(0).forEach { if (it is Map<*, *> || it is Component) RenderComponent(it, bridge, onAction) else FollowUp(ComponentCatalog.formatValue(it), onAction) }
            }
            "FollowUpItem" -> FollowUp(str(0), onAction)
            "Table" -> Table(list(0), list(1), args.getOrNull(2) == true)
            "Button" -> {
                val scope = rememberCoroutineScope()
                val action = raw.getOrNull(1) as? ActionNode
                val onClick: () -> Unit = { if (action != null) scope.launch { bridge.executeActionNode(action, onAction) } }
                if (str(2, "primary") == "primary") Button(onClick) { Text(str(0)) } else OutlinedButton(onClick) { Text(str(0)) }
            }
            "Buttons" -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { children(list(0)) }
            "Input", "TextArea" -> {
                // The last argument binds the field to a `$state` variable; without one the
                // form field is kept under the input's name.
                val binding = (raw.getOrNull(if (name == "Input") 4 else 3) as? StateRef)?.name
                val key = binding ?: str(0)
                val value = if (binding != null) bridge.stateMap[binding] else bridge.stateMap[key]
                OutlinedTextField(
                    ComponentCatalog.formatValue(value),
                    { bridge.store(it, key) },
                    Modifier.fillMaxWidth(),
                    placeholder = { Text(str(1)) },
                    singleLine = name == "Input",
                )
            }
            "Progress" -> Column(Modifier.fillMaxWidth()) {
                val max = (args.getOrNull(1) as? Number)?.toFloat() ?: 100f
                val value = (args.getOrNull(0) as? Number)?.toFloat() ?: 0f
                if (str(2).isNotEmpty()) Text(str(2), style = MaterialTheme.typography.bodySmall)
                LinearProgressIndicator(progress = { if (max > 0f) (value / max).coerceIn(0f, 1f) else 0f }, modifier = Modifier.fillMaxWidth())
            }
            "Spinner" -> CircularProgressIndicator(Modifier.size(if (str(0) == "small") 16.dp else if (str(0) == "large") 40.dp else 24.dp))
            "Metric" -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(str(0), color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(str(1), fontWeight = FontWeight.SemiBold)
            }
            "StatCard", "KpiCard" -> Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    Text(str(0), style = MaterialTheme.typography.bodySmall)
                    Text(str(1), style = MaterialTheme.typography.headlineSmall)
                    if (str(3).isNotEmpty()) Text(str(3), style = MaterialTheme.typography.bodySmall)
                }
            }
            "BarChart", "HorizontalBarChart", "LineChart", "AreaChart", "RadarChart" -> {
                val labels = list(0).map { ComponentCatalog.formatValue(it) }
                val series = seriesOf(list(1))
                ChartFrame(str(2), series.map { it.first }) {
                    val values = series.flatMap { it.second }
                    val max = (values.maxOrNull() ?: 0.0).coerceAtLeast(1e-9)
                    when (name) {
                        "LineChart" -> Canvas(it, LineChartCanvas(labels, series, minOf(0.0, values.minOrNull() ?: 0.0), max))
                        "AreaChart" -> Canvas(it, ChartDrawer(labels, series, max, 0))
                        "RadarChart" -> Canvas(it, ChartDrawer(labels, series, max, 1))
                        else -> Canvas(it) { drawBars(labels.size, series, max, name == "HorizontalBarChart") }
                    }
                }
            }
            "PieChart" -> {
                val labels = list(0).map { ComponentCatalog.formatValue(it) }
                val values = list(1).map { (it as? Number)?.toDouble() ?: 0.0 }
                ChartFrame(str(3), labels) { Canvas(it.size(160.dp), ChartDrawer(str(2, "pie"), values, values.sum().coerceAtLeast(1e-9))) }
            }
            "ScatterChart" -> {
                // Each series is (name, [Point(x, y, label)]); the axes span the points.
                val series = list(0).mapNotNull { entry ->
                    val entryArgs = argsOf(entry) ?: return@mapNotNull null
                    val points = (entryArgs.getOrNull(1) as? List<*>)?.mapNotNull { point ->
                        val p = argsOf(point) ?: return@mapNotNull null
                        val x = p.getOrNull(0) as? Number ?: return@mapNotNull null
                        val y = p.getOrNull(1) as? Number ?: return@mapNotNull null
                        Triple(x.toDouble(), y.toDouble(), p.getOrNull(2)?.toString())
                    } ?: emptyList()
                    ComponentCatalog.formatValue(entryArgs.getOrNull(0)) to points
                }
                val xs = series.flatMap { s -> s.second.map { it.first } }
                val ys = series.flatMap { s -> s.second.map { it.second } }
                ChartFrame(str(3), series.map { it.first }) {
                    Canvas(it, ChartCanvasLambda(ArrayList(series), xs.minOrNull() ?: 0.0, (xs.maxOrNull() ?: 1.0).let { m -> if (m == (xs.minOrNull() ?: 0.0)) m + 1 else m },
                        ys.minOrNull() ?: 0.0, (ys.maxOrNull() ?: 1.0).let { m -> if (m == (ys.minOrNull() ?: 0.0)) m + 1 else m }))
                }
            }
            "Link" -> TextButton({ onAction(ActionEvent("open_url", mapOf("url" to str(1)), str(1))) }) { Text(str(0)) }
            "Form" -> Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                children(list(2))
                args.getOrNull(1)?.let { RenderComponent(it, bridge, onAction) }
            }
            "FormControl" -> Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(str(0), style = MaterialTheme.typography.labelMedium)
                args.getOrNull(1)?.let { RenderComponent(it, bridge, onAction) }
            }
            "Select", "RadioGroup", "CheckBoxGroup", "SwitchGroup" -> {
                // The control writes the `$state` it is bound to, else the form field under its name.
                val binding = raw.firstOrNull { it is StateRef } as? StateRef
                val key = binding?.name ?: str(0)
                val options = optionsOf(args.firstOrNull { it is List<*> } as? List<*> ?: emptyList<Any?>())
                val label = args.filterIsInstance<String>().let { if (name == "Select") it.firstOrNull() else it.getOrNull(1) ?: it.firstOrNull() } ?: ""
                val current = bridge.stateMap[key]
                Column(Modifier.fillMaxWidth()) {
                    if (label.isNotEmpty()) Text(label, style = MaterialTheme.typography.labelMedium)
                    if (name == "Select") {
                        var open by remember { mutableStateOf(false) }
                        Box {
                            OutlinedButton({ open = true }) {
                                Text(options.firstOrNull { it.first == ComponentCatalog.formatValue(current) }?.second ?: ComponentCatalog.formatValue(current))
                            }
                            DropdownMenu(open, { open = false }) {
                                options.forEach { (value, text) -> DropdownMenuItem({ Text(text) }, { bridge.store(value, key); open = false }) }
                            }
                        }
                    } else {
                        // Check boxes and switches hold the list of chosen values; radios hold one.
                        val chosen = (current as? List<*>)?.map { ComponentCatalog.formatValue(it) } ?: listOfNotNull(current?.let { ComponentCatalog.formatValue(it) })
                        options.forEach { (value, text) ->
                            val on = value in chosen
                            val toggle = {
                                if (name == "RadioGroup") bridge.store(value, key)
                                else bridge.store(if (on) chosen - value else chosen + value, key)
                            }
                            Row(Modifier.fillMaxWidth().clickable { toggle() }, verticalAlignment = Alignment.CenterVertically) {
                                when (name) {
                                    "RadioGroup" -> RadioButton(on, { toggle() })
                                    "CheckBoxGroup" -> Checkbox(on, { toggle() })
                                    else -> Switch(on, { toggle() })
                                }
                                Text(text, Modifier.padding(start = 8.dp))
                            }
                        }
                    }
                }
            }
            "Slider" -> {
                val binding = (raw.getOrNull(5) as? StateRef)?.name ?: str(0)
                val min = (args.getOrNull(2) as? Number)?.toFloat() ?: 0f
                val max = (args.getOrNull(3) as? Number)?.toFloat() ?: 100f
                val step = (args.getOrNull(4) as? Number)?.toFloat() ?: 0f
                val value = ((bridge.stateMap[binding] as? Number)?.toFloat() ?: min).coerceIn(min, maxOf(min, max))
                Column(Modifier.fillMaxWidth()) {
                    Text(str(1) + ": " + ComponentCatalog.formatValue(value.toDouble()), style = MaterialTheme.typography.labelMedium)
                    val steps = if (step > 0f && max > min) ((max - min) / step).toInt() - 1 else 0
                    Slider(value, { bridge.store(it.toDouble(), binding) }, valueRange = min..maxOf(min, max), steps = steps.coerceAtLeast(0))
                }
            }
            "Modal" -> {
                // Open while its `$bool` is true; closing writes false back.
                val binding = (raw.getOrNull(1) as? StateRef)?.name
                if (binding != null && ComponentCatalog.truthy(bridge.stateMap[binding])) {
                    AlertDialog(
                        onDismissRequest = { bridge.store(false, binding) },
                        confirmButton = {},
                        title = { Text(str(0)) },
                        text = { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { children(list(2)) } },
                    )
                }
            }
            "Tabs" -> {
                val tabs = list(0).mapNotNull { tab -> argsOf(tab) }
                var selected by remember(tabs.size) {
                    mutableStateOf(tabs.indexOfFirst { ComponentCatalog.formatValue(it.getOrNull(0)) == str(1) }.coerceAtLeast(0))
                }
                Column(Modifier.fillMaxWidth()) {
                    if (tabs.isNotEmpty()) {
                        TabRow(selected) {
                            tabs.forEachIndexed { i, tab -> Tab(i == selected, { selected = i }, text = { Text(ComponentCatalog.formatValue(tab.getOrNull(1))) }) }
                        }
                        children(tabs[selected].getOrNull(2) as? List<*> ?: emptyList<Any?>())
                    }
                }
            }
            "Accordion" -> Column(Modifier.fillMaxWidth()) {
                list(0).forEach { item ->
                    val itemArgs = argsOf(item) ?: return@forEach
                    var open by remember { mutableStateOf(false) }
                    Text(
                        (if (open) "\u25BE " else "\u25B8 ") + ComponentCatalog.formatValue(itemArgs.getOrNull(0)),
                        Modifier.fillMaxWidth().clickable { open = !open }.padding(vertical = 6.dp),
                        fontWeight = FontWeight.SemiBold,
                    )
                    if (open) children(itemArgs.getOrNull(1) as? List<*> ?: emptyList<Any?>())
                }
            }
            "Hero" -> Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(str(0), style = MaterialTheme.typography.headlineMedium)
                if (str(1).isNotEmpty()) Text(str(1), color = MaterialTheme.colorScheme.onSurfaceVariant)
                val action = raw.getOrNull(3) as? ActionNode
                if (str(2).isNotEmpty()) {
                    val scope = rememberCoroutineScope()
                    Button({ if (action != null) scope.launch { bridge.executeActionNode(action, onAction) } }) { Text(str(2)) }
                }
            }
            "Toast" -> Badge(str(0), str(1, "info"))
            "Skeleton", "TableSkeleton" -> Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                val rows = (args.getOrNull(0) as? Number)?.toInt() ?: if (name == "Skeleton") 3 else 5
                val height = if (name == "Skeleton") ((args.getOrNull(1) as? Number)?.toInt() ?: 16).dp else 16.dp
                repeat(rows) {
                    Box(Modifier.fillMaxWidth().height(height).background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(4.dp)))
                }
            }
            else -> {}
        }
    }

    /** A section title inside GenUI-styled content. */
    @Composable
    fun TextSection(text: String) {
        Text(text, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
    }

    /** A muted caption line. */
    @Composable
    fun TextCaption(text: String) {
        Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    @Composable
    fun renderDivider() {
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
    }

    /** An argument's value: ids of other statements give those components, actions stay as they are. */
    private fun resolve(expr: Any?, bridge: AgentBridge): Any? {
        val program = (bridge as? GenUiSession)?.document
        return when (expr) {
            is RefValue -> program?.stmts?.firstOrNull { it is Component && it.id == expr.name }
                ?: ComponentCatalog.evaluate(expr, bridge, emptyMap())
            is ArrayNode -> expr.items.map { resolve(it, bridge) }
            // A `$state` argument of an inline call stays a binding, so the call's control can
            // write it back; RenderComponent reads its value like any other argument.
            is CallNode -> linkedMapOf("component" to expr.name, "args" to (expr.args as List<*>).map { if (it is StateRef) it else resolve(it, bridge) })
            is ActionNode -> expr
            is GenUiBase2 -> ComponentCatalog.evaluate(expr, bridge, emptyMap())
            else -> expr
        }
    }

    @Composable
    private fun Stack(items: List<*>, direction: String, gap: Dp, align: String, modifier: Modifier, children: @Composable (List<*>) -> Unit) {
        if (direction == "row") {
            val vertical = when (align) {
                "center" -> Alignment.CenterVertically
                "end" -> Alignment.Bottom
                else -> Alignment.Top
            }
            Row(modifier, horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = vertical) { children(items) }
        } else {
            val horizontal = when (align) {
                "center" -> Alignment.CenterHorizontally
                "end" -> Alignment.End
                else -> Alignment.Start
            }
            Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(gap), horizontalAlignment = horizontal) { children(items) }
        }
    }

    /** Rows are maps read by each column's field, or positional lists. */
    @Composable
    private fun Table(columns: List<*>, rows: List<*>, compact: Boolean) {
        val cols = columns.mapNotNull { column ->
            when (column) {
                is Map<*, *> -> {
                    val colArgs = column["args"] as? List<*>
                    val title = (colArgs?.getOrNull(0) ?: column["title"])?.toString() ?: return@mapNotNull null
                    title to ((colArgs?.getOrNull(1) ?: column["field"])?.toString() ?: title)
                }
                null -> null
                else -> column.toString() to column.toString()
            }
        }
        val pad = if (compact) 2.dp else 6.dp
        Column(Modifier.fillMaxWidth()) {
            Row(Modifier.fillMaxWidth().padding(vertical = pad)) {
                cols.forEach { Text(it.first, Modifier.weight(1f), fontWeight = FontWeight.SemiBold) }
            }
            HorizontalDivider()
            rows.forEach { row ->
                Row(Modifier.fillMaxWidth().padding(vertical = pad)) {
                    cols.forEachIndexed { i, (_, field) ->
                        val cell = when (row) {
                            is Map<*, *> -> row[field]
                            is List<*> -> row.getOrNull(i)
                            else -> if (i == 0) row else null
                        }
                        Text(ComponentCatalog.formatValue(cell), Modifier.weight(1f))
                    }
                }
            }
        }
    }

    @Composable
    private fun Badge(text: String, level: String) {
        val color = levelColor(level)
        Text(
            text,
            Modifier.background(color.copy(alpha = 0.15f), RoundedCornerShape(12.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
            color = color,
            fontSize = 12.sp,
        )
    }

    /** Options as (value, label): SelectItem(value, label) calls, or plain values standing for both. */
    private fun optionsOf(items: List<*>): List<Pair<String, String>> = items.mapNotNull { item ->
        val itemArgs = argsOf(item)
        if (itemArgs != null) {
            val value = ComponentCatalog.formatValue(itemArgs.getOrNull(0))
            value to (itemArgs.getOrNull(1)?.let { ComponentCatalog.formatValue(it) } ?: value)
        } else {
            item?.let { ComponentCatalog.formatValue(it) to ComponentCatalog.formatValue(it) }
        }
    }

    /** The positional arguments of an inline call or a component statement. */
    private fun argsOf(item: Any?): List<*>? = when (item) {
        is Map<*, *> -> item["args"] as? List<*>
        is Component -> item.args
        else -> null
    }

    /** Series(name, values, color?) entries as (name, values) pairs; values that are not numbers count as 0. */
    private fun seriesOf(items: List<*>): List<Pair<String, List<Double>>> = items.mapNotNull { entry ->
        val entryArgs = argsOf(entry) ?: return@mapNotNull null
        ComponentCatalog.formatValue(entryArgs.getOrNull(0)) to
            ((entryArgs.getOrNull(1) as? List<*>)?.map { (it as? Number)?.toDouble() ?: 0.0 } ?: emptyList())
    }

    /** A chart's title, its drawing and a legend of its series names. */
    @Composable
    private fun ChartFrame(title: String, legend: List<String>, chart: @Composable (Modifier) -> Unit) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (title.isNotEmpty()) Text(title, fontWeight = FontWeight.SemiBold)
            chart(Modifier.fillMaxWidth().height(180.dp))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                legend.forEachIndexed { i, label -> Text("\u25A0 $label", color = resolveColor(i, label), fontSize = 12.sp) }
            }
        }
    }

    /** Grouped bars, one group per label, scaled to [max]. */
    private fun DrawScope.drawBars(groups: Int, series: List<Pair<String, List<Double>>>, max: Double, horizontal: Boolean) {
        if (groups == 0 || series.isEmpty()) return
        val pad = 16f
        val along = (if (horizontal) size.height else size.width) - 2 * pad
        val across = (if (horizontal) size.width else size.height) - 2 * pad
        val slot = along / groups
        val bar = slot * 0.8f / series.size
        series.forEachIndexed { si, (name, values) ->
            values.take(groups).forEachIndexed { gi, v ->
                val len = (v / max).coerceIn(0.0, 1.0).toFloat() * across
                val start = pad + gi * slot + slot * 0.1f + si * bar
                if (horizontal) drawRect(resolveColor(si, name), Offset(pad, start), Size(len, bar))
                else drawRect(resolveColor(si, name), Offset(start, pad + across - len), Size(bar, len))
            }
        }
    }

    private val palette = listOf(
        Color(0xFF1E88E5), Color(0xFFE53935), Color(0xFF43A047), Color(0xFFFB8C00),
        Color(0xFF8E24AA), Color(0xFF00ACC1), Color(0xFFFDD835), Color(0xFF6D4C41),
    )

    /** The colour of the [index]th series or slice; the palette repeats. */
    fun resolveColor(index: Int, name: String?): Color = palette[Math.floorMod(index, palette.size)]

    fun seriesColor(index: Int, name: String?): Color = resolveColor(index, name)

    /** A suggestion chip; a tap continues the conversation with its text (through [ActionInvoker]). */
    @Composable
    private fun FollowUp(text: String, onAction: (ActionEvent) -> Unit) {
        val invoker = ActionInvoker(1, text) { event -> onAction(event as ActionEvent) }
        AssistChip(onClick = { invoker.invoke() }, label = { Text(text) })
    }

    private fun levelColor(level: String): Color = when (level) {
        "success" -> Color(0xFF2E7D32)
        "warning" -> Color(0xFFF9A825)
        "error" -> Color(0xFFC62828)
        "neutral" -> Color.Gray
        else -> Color(0xFF1565C0)
    }

    /** Gap tokens: 's' 4, 'm' 8, 'l' 16, 'xl' 24. */
    fun parseGap(token: String?): Dp = when (token) {
        "none" -> 0.dp
        "s", "xs" -> 4.dp
        "l" -> 16.dp
        "xl" -> 24.dp
        else -> 8.dp
    }

    /** A progress bar of [value] out of [max] under its [label] (re-run by the restart lambda `GenUiRangeLambda`). */
    @JvmStatic
    @Composable
    fun ProgressWithLabel(value: Double, max: Double, label: String?) = GenUiRendererHelpers.ProgressWithLabel(value, max, label)

    /** [value] as a percentage of [max], with its [label] and [unit] (re-run by `GenUiLambda`). */
    @JvmStatic
    @Composable
    fun PercentageDisplay(value: Double, max: Double, label: String?, unit: String?) {
        val percent = if (max != 0.0) (value / max * 100).toInt() else 0
        Column(Modifier.fillMaxWidth()) {
            if (!label.isNullOrEmpty()) Text(label, style = MaterialTheme.typography.labelMedium)
            Text("$percent%", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            if (!unit.isNullOrEmpty()) Text("${ComponentCatalog.formatValue(value)} / ${ComponentCatalog.formatValue(max)} $unit", style = MaterialTheme.typography.bodySmall)
        }
    }

    /** A status card: [title], the [value] in the colour of [level], and [detail] below (re-run by `GenUiTextLambda`). */
    @JvmStatic
    @Composable
    fun statusCard(title: String?, value: Any?, level: String?, detail: String?) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                if (!title.isNullOrEmpty()) Text(title, style = MaterialTheme.typography.labelMedium)
                Text(ComponentCatalog.formatValue(value), color = levelColor(level ?: "info"), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                if (!detail.isNullOrEmpty()) Text(detail, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    /** A trend: [title] and [value] with an arrow for [direction] ("up", "down", else flat) and [detail]. */
    @JvmStatic
    @Composable
    fun TrendIndicator(title: String?, value: Any?, direction: String?, detail: String?) {
        val (arrow, level) = when (direction) {
            "up" -> "▲" to "success"
            "down" -> "▼" to "error"
            else -> "▶" to "neutral"
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (!title.isNullOrEmpty()) Text(title, style = MaterialTheme.typography.bodyMedium)
            Text("$arrow ${ComponentCatalog.formatValue(value)}", color = levelColor(level), fontWeight = FontWeight.SemiBold)
            if (!detail.isNullOrEmpty()) Text(detail, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }

    /**
     * A text field bound to the state [name] (its [label] and [placeholder], starting from [value]);
     * with a [submitLabel] a button hands the text on as a "submit" action (re-run by `GenUiStringLambda`).
     */
    @JvmStatic
    @Composable
    fun EditableTextField(name: String?, label: String?, placeholder: String?, value: Any?, submitLabel: String?, bridge: AgentBridge, onAction: callbacks.ActionCallback) {
        val key = name ?: ""
        val text = bridge.stateMap[key]?.let { ComponentCatalog.formatValue(it) } ?: ComponentCatalog.formatValue(value)
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            OutlinedTextField(
                value = text,
                onValueChange = { bridge.store(it, key) },
                modifier = Modifier.fillMaxWidth(),
                label = label?.let { { Text(it) } },
                placeholder = placeholder?.let { { Text(it) } },
            )
            if (!submitLabel.isNullOrEmpty()) {
                Button({ onAction.invoke(ActionEvent("submit", mapOf(key to text), text)) }) { Text(submitLabel) }
            }
        }
    }

    /** Follow-up chips, one per item; a tap hands its continue-conversation event to [onClick] (re-run by `GenUiSimpleLambda`). */
    @JvmStatic
    @Composable
    fun renderFollowUps(items: List<*>, onClick: callbacks.ActionCallback) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            items.forEach { FollowUp(ComponentCatalog.formatValue(it)) { event -> onClick.invoke(event) } }
        }
    }

    /** Action components one below the other (re-run by `GenUiListContentLambda`). */
    @JvmStatic
    @Composable
    fun renderActions(items: List<*>, bridge: AgentBridge, onAction: callbacks.ActionCallback) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items.forEach { RenderComponent(it, bridge) { event -> onAction.invoke(event) } }
        }
    }

    /** Action components side by side (re-run by `GenUiListContentLambda`). */
    @JvmStatic
    @Composable
    fun renderActionRow(items: List<*>, bridge: AgentBridge, onAction: callbacks.ActionCallback) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items.forEach { RenderComponent(it, bridge) { event -> onAction.invoke(event) } }
        }
    }

    /** One component, or a plain value as text (re-run by `GenUiSlotLambda`). */
    @JvmStatic
    @Composable
    fun renderValue(value: Any?, bridge: AgentBridge, onChange: callbacks.ActionCallback) {
        if (value is Component || value is Map<*, *>) RenderComponent(value, bridge) { event -> onChange.invoke(event) }
        else Text(ComponentCatalog.formatValue(value))
    }

    /** The components of a list, one below the other; any other value as one component (re-run by `GenUiSlotLambda`). */
    @JvmStatic
    @Composable
    fun renderItems(value: Any?, bridge: AgentBridge, onChange: callbacks.ActionCallback) {
        val items = value as? List<*> ?: listOf(value)
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items.forEach { renderValue(it, bridge, onChange) }
        }
    }

    /**
     * A text field named [name] with its [placeholder], bound to [stateKey] of [bridge]; [lines]
     * above 1 makes it a text area; each edit also goes to [onChange] (re-run by `GenUiSelectorLambda`).
     */
    @JvmStatic
    @Composable
    fun showInputField(name: String?, placeholder: String?, lines: Int, stateKey: String?, bridge: AgentBridge, onChange: callbacks.UnaryFunction) {
        val key = stateKey ?: name ?: ""
        OutlinedTextField(
            value = bridge.stateMap[key]?.let { ComponentCatalog.formatValue(it) } ?: "",
            onValueChange = { bridge.store(it, key); onChange.invoke(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = placeholder?.let { { Text(it) } },
            singleLine = lines <= 1,
            minLines = lines.coerceAtLeast(1),
        )
    }

    /** A slider from [min] to [max] in steps of [step], labelled [label], bound to [stateKey] (re-run by `GenUiInputLambda`). */
    @JvmStatic
    @Composable
    fun labeledSlider(name: String?, label: String?, min: Float, max: Float, step: Float, stateKey: String?, bridge: AgentBridge, onChange: callbacks.UnaryFunction) {
        val key = stateKey ?: name ?: ""
        val current = (bridge.stateMap[key] as? Number)?.toFloat() ?: min
        val steps = if (step > 0f && max > min) (((max - min) / step).toInt() - 1).coerceAtLeast(0) else 0
        Column(Modifier.fillMaxWidth()) {
            if (!label.isNullOrEmpty()) Text("$label: ${ComponentCatalog.formatValue(current.toDouble())}", style = MaterialTheme.typography.labelMedium)
            Slider(
                value = current.coerceIn(min, maxOf(min, max)),
                onValueChange = { bridge.store(it.toDouble(), key); onChange.invoke(it) },
                valueRange = min..maxOf(min, max),
                steps = steps,
            )
        }
    }

    /** A panel with [title], [subtitle] and one button per option; a tap hands the option on to [onAction] (re-run by `GenUiOptionLambda`). */
    @JvmStatic
    @Composable
    fun renderActionPanel(title: String?, subtitle: String?, options: List<*>, bridge: AgentBridge, onAction: callbacks.UnaryFunction) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                if (!title.isNullOrEmpty()) Text(title, style = MaterialTheme.typography.titleSmall)
                if (!subtitle.isNullOrEmpty()) Text(subtitle, style = MaterialTheme.typography.bodySmall)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    options.forEach { option ->
                        val text = ComponentCatalog.formatValue((option as? Map<*, *>)?.get("label") ?: option)
                        OutlinedButton({ onAction.invoke(option) }) { Text(text) }
                    }
                }
            }
        }
    }

    /** [GenUiRenderer]'s skeleton lines and placeholder boxes, as the restart lambda `GenUiIndexLambda` re-runs them. */
    @JvmStatic
    @Composable
    fun showSkeleton(lines: Int, size: Int) = GenUiRendererHelpers.showSkeleton(lines, size)

    @JvmStatic
    @Composable
    fun repeatedBoxColumn(count: Int, size: Int) = GenUiRendererHelpers.repeatedBoxColumn(count, size)

    /** A table of [columns] and [rows] (re-run by `GenUiListLambda`). */
    @JvmStatic
    @Composable
    fun showItemList(columns: List<*>, rows: List<*>, compact: Boolean) = Table(columns, rows, compact)

    /** A drop-down of [options] for the state [key] (re-run by `GenUiFieldLambda`). */
    @JvmStatic
    @Composable
    fun renderOptionPicker(key: String?, label: String?, options: List<*>, placeholder: String?, bridge: AgentBridge, onChange: callbacks.UnaryFunction) =
        OptionField(0, key, label, options, placeholder, bridge, onChange)

    /** Radio buttons of [options] for the state [key] (re-run by `GenUiFieldLambda`). */
    @JvmStatic
    @Composable
    fun renderOptionGroup(key: String?, label: String?, options: List<*>, placeholder: String?, bridge: AgentBridge, onChange: callbacks.UnaryFunction) =
        OptionField(1, key, label, options, placeholder, bridge, onChange)

    /** Chips of [options] for the state [key] (re-run by `GenUiFieldLambda`). */
    @JvmStatic
    @Composable
    fun renderOptionChips(key: String?, label: String?, options: List<*>, placeholder: String?, bridge: AgentBridge, onChange: callbacks.UnaryFunction) =
        OptionField(2, key, label, options, placeholder, bridge, onChange)

    /** One choice among [options] stored under [key]: a drop-down (0), radio buttons (1) or chips (2). */
    @Composable
    private fun OptionField(style: Int, key: String?, label: String?, options: List<*>, placeholder: String?, bridge: AgentBridge, onChange: callbacks.UnaryFunction) {
        val stateKey = key ?: ""
        val choices = optionsOf(options)
        val current = bridge.stateMap[stateKey]?.let { ComponentCatalog.formatValue(it) }
        val choose = { value: String -> bridge.store(value, stateKey); onChange.invoke(value) }
        Column(Modifier.fillMaxWidth()) {
            if (!label.isNullOrEmpty()) Text(label, style = MaterialTheme.typography.labelMedium)
            when (style) {
                0 -> {
                    var open by remember { mutableStateOf(false) }
                    Box {
                        OutlinedButton({ open = true }) { Text(choices.firstOrNull { it.first == current }?.second ?: placeholder ?: "") }
                        DropdownMenu(open, { open = false }) {
                            choices.forEach { (value, text) -> DropdownMenuItem({ Text(text) }, { choose(value); open = false }) }
                        }
                    }
                }
                1 -> choices.forEach { (value, text) ->
                    Row(Modifier.fillMaxWidth().clickable { choose(value) }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(value == current, { choose(value) })
                        Text(text)
                    }
                }
                else -> FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    choices.forEach { (value, text) -> AssistChip(onClick = { choose(value) }, label = { Text(if (value == current) "✓ $text" else text) }) }
                }
            }
        }
    }

    /**
     * The five series charts of the restart lambda `GenUiSectionLambda`, in the order of its cases and of
     * the chart components above: bar, horizontal bar, line, area and radar, each over [labels] and
     * Series(name, values) entries under [title].
     */
    @JvmStatic
    @Composable
    fun BarChart(labels: List<*>, series: List<*>, title: String?) = SeriesChart("BarChart", labels, series, title)

    @JvmStatic
    @Composable
    fun renderBarChart(labels: List<*>, series: List<*>, title: String?) = SeriesChart("HorizontalBarChart", labels, series, title)

    @JvmStatic
    @Composable
    fun LabeledBarChart(labels: List<*>, series: List<*>, title: String?) = SeriesChart("LineChart", labels, series, title)

    @JvmStatic
    @Composable
    fun showBarChart(labels: List<*>, series: List<*>, title: String?) = SeriesChart("AreaChart", labels, series, title)

    @JvmStatic
    @Composable
    fun showSeriesChart(labels: List<*>, series: List<*>, title: String?) = SeriesChart("RadarChart", labels, series, title)

    @Composable
    private fun SeriesChart(kind: String, labelsRaw: List<*>, seriesRaw: List<*>, title: String?) {
        val labels = labelsRaw.map { ComponentCatalog.formatValue(it) }
        val series = seriesOf(seriesRaw)
        ChartFrame(title ?: "", series.map { it.first }) {
            val values = series.flatMap { it.second }
            val max = (values.maxOrNull() ?: 0.0).coerceAtLeast(1e-9)
            when (kind) {
                "LineChart" -> Canvas(it, LineChartCanvas(labels, series, minOf(0.0, values.minOrNull() ?: 0.0), max))
                "AreaChart" -> Canvas(it, ChartDrawer(labels, series, max, 0))
                "RadarChart" -> Canvas(it, ChartDrawer(labels, series, max, 1))
                else -> Canvas(it) { drawBars(labels.size, series, max, kind == "HorizontalBarChart") }
            }
        }
    }

    /** A value as GenUI shows it (ComponentCatalog's formatting). */
    fun convertValue(value: Any?): Any? = ComponentCatalog.formatValue(value)
}
