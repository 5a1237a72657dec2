package com.cylaria.ui.features.agents.genui

import androidx.compose.runtime.Composable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToLong
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/** Evaluation of GenUI expressions against a session's state and query results. */
object ComponentCatalog {

    /** The name [query] of a component as the catalog lists it; re-run by the Markdown icon lambda (variant 2). */
    @JvmStatic
    fun Render(changed: Int, composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier, query: String) {
        val content: @Composable () -> Unit = { Text(query, modifier) }
        @Suppress("UNCHECKED_CAST")
        (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
    }

    // ── Component renderers (ComponentDef.doc), one per component the prompt documents ──

    /** Draws the component [name] from already evaluated positional arguments. */
    private fun renderer(name: String): @Composable (List<Any?>, AgentBridge, (ActionEvent) -> Unit) -> Unit =
        { args, bridge, onAction -> GenUiRenderer2.RenderComponent(linkedMapOf("component" to name, "args" to args), bridge, onAction) }

    internal val card = renderer("Card")
    internal val cardHeader = renderer("CardHeader")
    internal val stack = renderer("Stack")
    internal val row = renderer("Row")
    internal val sectionBlock = renderer("SectionBlock")
    internal val sectionItem = renderer("SectionItem")
    internal val tabs = renderer("Tabs")
    internal val tabItem = renderer("TabItem")
    internal val accordion = renderer("Accordion")
    internal val accordionItem = renderer("AccordionItem")
    internal val steps = renderer("Steps")
    internal val stepsItem = renderer("StepsItem")
    internal val modal = renderer("Modal")
    internal val text = renderer("Text")
    internal val textContent = renderer("TextContent")
    internal val markDownRenderer = renderer("MarkDownRenderer")
    internal val callout = renderer("Callout")
    internal val textCallout = renderer("TextCallout")
    internal val image = renderer("Image")
    internal val imageBlock = renderer("ImageBlock")
    internal val imageGallery = renderer("ImageGallery")
    internal val codeBlock = renderer("CodeBlock")
    internal val separator = renderer("Separator")
    internal val statusBadge = renderer("StatusBadge")
    internal val tag = renderer("Tag")
    internal val tagBlock = renderer("TagBlock")
    internal val listBlock = renderer("ListBlock")
    internal val listItem = renderer("ListItem")
    internal val followUpBlock = renderer("FollowUpBlock")
    internal val followUpItem = renderer("FollowUpItem")
    internal val table = renderer("Table")
    internal val col = renderer("Col")
    internal val barChart = renderer("BarChart")
    internal val lineChart = renderer("LineChart")
    internal val areaChart = renderer("AreaChart")
    internal val pieChart = renderer("PieChart")
    internal val radarChart = renderer("RadarChart")
    internal val horizontalBarChart = renderer("HorizontalBarChart")
    internal val radialChart = renderer("RadialChart")
    internal val singleStackedBarChart = renderer("SingleStackedBarChart")
    internal val scatterChart = renderer("ScatterChart")
    internal val scatterSeries = renderer("ScatterSeries")
    internal val point = renderer("Point")
    internal val series = renderer("Series")
    internal val form = renderer("Form")
    internal val formControl = renderer("FormControl")
    internal val input = renderer("Input")
    internal val textArea = renderer("TextArea")
    internal val select = renderer("Select")
    internal val selectItem = renderer("SelectItem")
    internal val datePicker = renderer("DatePicker")
    internal val slider = renderer("Slider")
    internal val checkBoxGroup = renderer("CheckBoxGroup")
    internal val radioGroup = renderer("RadioGroup")
    internal val switchGroup = renderer("SwitchGroup")
    internal val button = renderer("Button")
    internal val buttons = renderer("Buttons")
    internal val carousel = renderer("Carousel")
    internal val heading = renderer("Heading")
    internal val link = renderer("Link")
    internal val divider = renderer("Divider")
    internal val hero = renderer("Hero")
    internal val statCard = renderer("StatCard")
    internal val metric = renderer("Metric")
    internal val kpiCard = renderer("KpiCard")
    internal val list = renderer("List")
    internal val dataListItem = renderer("ListItem")
    internal val spinner = renderer("Spinner")
    internal val skeleton = renderer("Skeleton")
    internal val tableSkeleton = renderer("TableSkeleton")
    internal val progress = renderer("Progress")
    internal val toast = renderer("Toast")

    /** Appends the doc text of [feature] from [docs], followed by a blank line; a feature without docs adds nothing. */
    fun appendFeatureSection(b: StringBuilder, feature: Feature, docs: LibraryDocs) {
        val text = (docs.featureFlagDocs as? Map<*, *>)?.get(feature) as? String ?: return
        b.append(text.trimEnd()).append("\n\n")
    }


    /** The value of [expr]; `$state` reads [ctx]'s state, a bare name [locals] then query results. */
    fun evaluate(expr: GenUiBase2?, ctx: AgentBridge?, locals: Map<String, Any?>): Any? = when (expr) {
        null, NullLiteral -> null
        is StringLiteral -> expr.value
        is NumberValue -> expr.v
        is BoolValue -> expr.v
        is ArrayNode -> expr.items.map { evaluate(it, ctx, locals) }
        is ObjectValue -> LinkedHashMap<String, Any?>().also { m -> expr.fields.forEach { (k, v) -> m[k] = evaluate(v, ctx, locals) } }
        is StateRef -> ctx?.stateMap?.get(expr.name)
        is RefValue -> if (locals.containsKey(expr.name)) locals[expr.name] else ctx?.dataMapView?.get(expr.name)
        is MemberAccess -> member(evaluate(expr.target, ctx, locals), expr.name)
        is UnaryOp -> when (expr.op) {
            "!" -> !truthy(evaluate(expr.v, ctx, locals))
            else -> toNumber(evaluate(expr.v, ctx, locals))?.let { -it }
        }
        is BinOpNode -> binary(expr.op, evaluate(expr.l, ctx, locals), evaluate(expr.r, ctx, locals))
        is TernaryExpr -> if (truthy(evaluate(expr.cond, ctx, locals))) evaluate(expr.thenExpr, ctx, locals) else evaluate(expr.elseExpr, ctx, locals)
        is BuiltinNode -> builtin(expr, ctx, locals)
        is CallNode -> linkedMapOf("component" to expr.name, "args" to (expr.args as List<*>).map { evaluate(it as GenUiBase2, ctx, locals) })
        else -> expr
    }

    /** The value of [expr] without any state: a declared default. */
    fun evaluateConstant(expr: GenUiBase2?): Any? = evaluate(expr, null, emptyMap())

    /** How a value reads as text: whole numbers without a decimal part, lists comma-separated. */
    fun formatValue(value: Any?): String = when (value) {
        null -> ""
        is Double -> if (value % 1.0 == 0.0 && abs(value) < 1e15) value.toLong().toString() else value.toString()
        is Float -> formatValue(value.toDouble())
        is List<*> -> value.joinToString(", ") { formatValue(it) }
        else -> value.toString()
    }

    fun truthy(value: Any?): Boolean = when (value) {
        null -> false
        is Boolean -> value
        is Number -> value.toDouble() != 0.0
        is String -> value.isNotEmpty()
        is Collection<*> -> value.isNotEmpty()
        else -> true
    }

    private fun toNumber(value: Any?): Double? = when (value) {
        is Number -> value.toDouble()
        is String -> value.trim().toDoubleOrNull()
        is Boolean -> if (value) 1.0 else 0.0
        else -> null
    }

    private fun member(target: Any?, name: String): Any? = when (target) {
        is Map<*, *> -> target[name]
        is ToolResult -> when (name) {
            "status" -> target.status
            "error" -> target.error
            "value" -> target.value
            else -> member(target.value, name)
        }
        is List<*> -> if (name == "length" || name == "count") target.size.toDouble() else target.map { member(it, name) }
        is String -> if (name == "length") target.length.toDouble() else null
        else -> null
    }

    private fun binary(op: String, l: Any?, r: Any?): Any? {
        val ln = toNumber(l)
        val rn = toNumber(r)
        return when (op) {
            "+" -> if (l is Number && r is Number) l.toDouble() + r.toDouble() else formatValue(l) + formatValue(r)
            "-" -> if (ln != null && rn != null) ln - rn else null
            "*" -> if (ln != null && rn != null) ln * rn else null
            "/" -> if (ln != null && rn != null && rn != 0.0) ln / rn else null
            "%" -> if (ln != null && rn != null && rn != 0.0) ln % rn else null
            "==", "=" -> same(l, r)
            "!=" -> !same(l, r)
            "<", ">", "<=", ">=" -> {
                val c = compare(l, r)
                when (op) {
                    "<" -> c < 0
                    ">" -> c > 0
                    "<=" -> c <= 0
                    else -> c >= 0
                }
            }
            "&&" -> truthy(l) && truthy(r)
            "||" -> truthy(l) || truthy(r)
            else -> null
        }
    }

    private fun same(l: Any?, r: Any?): Boolean =
        if (l is Number && r is Number) l.toDouble() == r.toDouble() else formatValue(l) == formatValue(r) && (l == null) == (r == null)

    private fun compare(l: Any?, r: Any?): Int {
        val ln = toNumber(l)
        val rn = toNumber(r)
        return if (ln != null && rn != null) ln.compareTo(rn) else formatValue(l).compareTo(formatValue(r))
    }

    private fun field(item: Any?, name: Any?): Any? = if (name == null) item else member(item, name.toString())

    private fun builtin(node: BuiltinNode, ctx: AgentBridge?, locals: Map<String, Any?>): Any? {
        val raw = (node.args as List<*>).map { it as GenUiBase2 }
        if (node.name == "Each") {
            // The template is evaluated once per item, with the item under the given name.
            val items = evaluate(raw.getOrNull(0), ctx, locals) as? List<*> ?: return emptyList<Any?>()
            val name = evaluate(raw.getOrNull(1), ctx, locals)?.toString() ?: "item"
            return items.map { evaluate(raw.getOrNull(2), ctx, locals + (name to it)) }
        }
        val a = raw.map { evaluate(it, ctx, locals) }
        val list = a.getOrNull(0) as? List<*> ?: emptyList<Any?>()
        val numbers = list.mapNotNull { toNumber(it) }
        return when (node.name) {
            "Count" -> (a.getOrNull(0) as? List<*>)?.size?.toDouble() ?: (a.getOrNull(0) as? String)?.length?.toDouble() ?: 0.0
            "Sum" -> numbers.sum()
            "Avg" -> if (numbers.isEmpty()) 0.0 else numbers.average()
            "Min" -> numbers.minOrNull()
            "Max" -> numbers.maxOrNull()
            "First" -> list.firstOrNull()
            "Last" -> list.lastOrNull()
            "Filter" -> list.filter { truthy(binary(a.getOrNull(2)?.toString() ?: "==", field(it, a.getOrNull(1)), a.getOrNull(3))) }
            "Sort" -> {
                val sorted = list.sortedWith { x, y -> compare(field(x, a.getOrNull(1)), field(y, a.getOrNull(1))) }
                if (a.getOrNull(2)?.toString() == "desc") sorted.reversed() else sorted
            }
            "Map" -> list.map { field(it, a.getOrNull(1)) }
            "Reduce" -> list.fold(toNumber(a.getOrNull(2)) ?: 0.0) { acc, it -> acc + (toNumber(field(it, a.getOrNull(1))) ?: 0.0) }
            "GroupBy" -> list.groupBy { formatValue(field(it, a.getOrNull(1))) }
            "Slice" -> {
                val from = (toNumber(a.getOrNull(1)) ?: 0.0).toInt().coerceIn(0, list.size)
                val to = (toNumber(a.getOrNull(2)) ?: list.size.toDouble()).toInt().coerceIn(from, list.size)
                list.subList(from, to)
            }
            "Concat" -> if (a.all { it is List<*> }) a.flatMap { it as List<*> } else a.joinToString("") { formatValue(it) }
            "Join" -> list.joinToString(a.getOrNull(1)?.toString() ?: ", ") { formatValue(it) }
            "Split" -> formatValue(a.getOrNull(0)).split(a.getOrNull(1)?.toString() ?: ",")
            "Round" -> {
                val scale = 10.0.pow(toNumber(a.getOrNull(1)) ?: 0.0)
                toNumber(a.getOrNull(0))?.let { (it * scale).roundToLong() / scale }
            }
            "Abs" -> toNumber(a.getOrNull(0))?.let { abs(it) }
            "Floor" -> toNumber(a.getOrNull(0))?.let { floor(it) }
            "Ceil" -> toNumber(a.getOrNull(0))?.let { ceil(it) }
            "Coalesce" -> a.firstOrNull { it != null }
            "IfNull" -> a.getOrNull(0) ?: a.getOrNull(1)
            "Now" -> System.currentTimeMillis().toDouble()
            "Date" -> date(a.getOrNull(0), "yyyy-MM-dd HH:mm")
            "Today" -> date(a.getOrNull(0), "yyyy-MM-dd")
            "FormatDate" -> date(a.getOrNull(0), a.getOrNull(1)?.toString() ?: "yyyy-MM-dd")
            else -> null
        }
    }

    private fun date(ts: Any?, pattern: String): String =
        try {
            SimpleDateFormat(pattern, Locale.US).format(Date(toNumber(ts)?.toLong() ?: System.currentTimeMillis()))
        } catch (e: IllegalArgumentException) {
            ""
        }

    /** The label of a closing button (MarkdownComposables index 4). */
    val buttonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.close)) }
}
