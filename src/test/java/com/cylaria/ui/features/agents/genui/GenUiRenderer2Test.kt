package com.cylaria.ui.features.agents.genui

import android.graphics.Paint
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenUiRenderer2Test {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val source = """
        ${'$'}count = 0
        ${'$'}name = "world"
        root = Card([header, greet, who, add, table, more])
        header = CardHeader("Counter", "a small program")
        greet = Text("Hello " + ${'$'}name + ", count " + ${'$'}count)
        who = Input("who", "Your name", "text", null, ${'$'}name)
        add = Button("Add", Action([@Set(${'$'}count, ${'$'}count + 1)]))
        table = Table([Col("City", "city"), Col("People", "n")], [{city: "Oslo", n: 700000}, {city: "Bergen", n: 290000}])
        more = FollowUpItem("Tell me more")
    """.trimIndent()

    @Test
    fun aParsedProgramRendersAndItsControlsChangeTheState() {
        val program = GenUiParser(source).parseProgram()
        val state = mutableStateMapOf<String, Any?>()
        program.stmts.filterIsInstance<State>().forEach { state[it.id] = ComponentCatalog.evaluateConstant(it.default) }
        val events = mutableListOf<ActionEvent>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val scope = rememberCoroutineScope()
            val session = remember {
                GenUiSession(null, program, ComponentCatalog, emptyMap(), state, mutableStateMapOf(), "form", mutableStateMapOf(), {}, {}, scope)
            }
            GenUiRenderer2.RenderProgram(session) { events.add(it) }
        }
        compose.onNodeWithText("Counter").assertExists()
        compose.onNodeWithText("Hello world, count 0").assertExists()
        compose.onNodeWithText("Bergen").assertExists()
        compose.onNodeWithText("290000").assertExists()

        compose.onNodeWithText("Add").performClick()
        compose.onNodeWithText("Hello world, count 1").assertExists()
        compose.onNode(hasSetTextAction() and hasText("world")).performTextReplacement("Ana")
        compose.onNodeWithText("Hello Ana, count 1").assertExists()

        // A follow-up chip sends its text as ActionInvoker does: under "suggestion".
        compose.onNodeWithText("Tell me more").performClick()
        assertEquals(listOf("continue_conversation"), events.map { it.type })
        assertEquals("Tell me more", events[0].params["suggestion"])
    }

    @Test
    fun chartsDrawWithTheirTitlesAndLegends() {
        val program = GenUiParser("""
            root = Stack([bars, line, pie, dots])
            bars = BarChart(["Q1", "Q2"], [Series("North", [3, 5]), Series("South", [4, 1])], "Sales")
            line = LineChart(["Mon", "Tue", "Wed"], [Series("Temp", [12, 15, 11])], "Week")
            pie = PieChart(["Rent", "Food"], [700, 300], "donut", "Budget")
            dots = ScatterChart([ScatterSeries("Runs", [Point(1, 2), Point(3, 5)])], "km", "min", "Pace")
        """.trimIndent()).parseProgram()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val scope = rememberCoroutineScope()
            val session = remember {
                GenUiSession(null, program, ComponentCatalog, emptyMap(), mutableStateMapOf(), mutableStateMapOf(), "form", mutableStateMapOf(), {}, {}, scope)
            }
            GenUiRenderer2.RenderProgram(session) {}
        }
        listOf("Sales", "\u25A0 North", "\u25A0 South", "Week", "\u25A0 Temp", "Budget", "\u25A0 Food", "Pace", "\u25A0 Runs")
            .forEach { compose.onNodeWithText(it).assertExists() }
    }

    /** An option that carries its own Action runs it; a plain one is sent as a suggestion. */
    @Test
    fun actionOptionsRunTheirOwnActionOrSendTheirLabel() {
        val program = GenUiParser("""root = Stack([{label: "Yes", action: Action([@ToAssistant("yes please")])}, "Later"])""").parseProgram()
        val events = mutableListOf<ActionEvent>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val scope = rememberCoroutineScope()
            val session = remember {
                GenUiSession(null, program, ComponentCatalog, emptyMap(), mutableStateMapOf(), mutableStateMapOf(), "form", mutableStateMapOf(), {}, {}, scope)
            }
            val options = ComponentCatalog.evaluate(program.findRootComponent()!!.args[0] as GenUiBase2, session, emptyMap())
            __GenUiRendererComponents(2)(listOf(options, "Pick"), session) { events.add(it as ActionEvent) }
            ChoiceList(listOf("Maybe")) { events.add(it as ActionEvent) }
        }
        compose.onNodeWithText("Yes").performClick()
        compose.onNodeWithText("Later").performClick()
        compose.onNodeWithText("Maybe").performClick()
        compose.waitForIdle()
        assertEquals(listOf("yes please", "Later", "Maybe"), events.map { it.params["message"] ?: it.params["suggestion"] })
    }

    @Test
    fun aDonutStrokesARingInsideTheCanvasWhileAPieFillsWedges() {
        fun arcs(type: String) = mutableListOf<String>().also { arcs ->
            val canvas = object : android.graphics.Canvas() {
                override fun drawArc(l: Float, t: Float, r: Float, b: Float, start: Float, sweep: Float, useCenter: Boolean, paint: Paint) {
                    arcs.add("${paint.style} $useCenter ${l - paint.strokeWidth / 2} ${r + paint.strokeWidth / 2}")
                }
            }
            CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, androidx.compose.ui.graphics.Canvas(canvas), Size(100f, 100f)) {
                ChartDrawer(type, listOf(1.0, 3.0), 4.0)(this)
            }
        }
        assertEquals(listOf("STROKE false 0.0 100.0", "STROKE false 0.0 100.0"), arcs("donut"))
        assertEquals(listOf("FILL true 0.0 100.0", "FILL true 0.0 100.0"), arcs("pie"))
    }
}
