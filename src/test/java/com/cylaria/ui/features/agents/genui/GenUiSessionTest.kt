package com.cylaria.ui.features.agents.genui

import androidx.compose.runtime.mutableStateMapOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GenUiSessionTest {
    private val source = """
        ${'$'}count = 0
        ${'$'}name = "world"
        root = Stack([title, add])
        title = Text("Hello " + ${'$'}name, "heading")
        add = Button("Add", Action([@Set(${'$'}count, ${'$'}count + 1), @ShowToast("count is " + ${'$'}count), @ToAssistant("done"), @Run(missing)]))
        files = Query("list_files", {path: ${'$'}name}, {rows: []}, 30)
    """.trimIndent()

    @Test
    fun parsedProgramsButtonActionSetsStateAndReportsItsEvents() = runBlocking {
        val program = GenUiParser(source).parseProgram()
        assertEquals(emptyList<Any>(), program.errors)
        assertEquals("Stack", program.findRootComponent()!!.name)
        assertEquals(30, program.findQuery("files")!!.refreshSec)

        val state = mutableStateMapOf<String, Any?>()
        program.stmts.filterIsInstance<State>().forEach { state[it.id] = ComponentCatalog.evaluateConstant(it.default) }
        val updates = mutableListOf<Map<String, Any?>>()
        val session = GenUiSession(null, program, ComponentCatalog, emptyMap(), state, mutableStateMapOf(), "form",
            mutableStateMapOf(), { updates.add(it) }, {}, this)
        val title = program.stmts.first { it is Component && it.id == "title" } as Component
        assertEquals("Hello world", ComponentCatalog.evaluate(title.args[0] as GenUiBase2, session, emptyMap()))

        val button = program.stmts.first { it is Component && it.id == "add" } as Component
        val events = mutableListOf<ActionEvent>()
        session.executeActionNode(button.args[1] as ActionNode) { events.add(it) }

        // Steps run in order: the toast already sees the new count.
        assertEquals(1.0, state["count"])
        assertEquals(listOf("show_toast", "continue_conversation", "tool_run"), events.map { it.type })
        assertEquals("count is 1", events[0].humanFriendlyMessage)
        assertEquals("form", events[1].formName)
        assertEquals("Error: mutation not found: missing", events[2].humanFriendlyMessage)
        assertEquals(1.0, updates.last()["count"])
    }

    @Test
    fun operatorsBindByPrecedenceAndABrokenLineIsReportedWithoutStoppingTheRest() {
        val program = GenUiParser("a = T(1 + 2 * 3, 10 - 4 - 3, 1 < 2 ? \"y\" : \"n\", !false && @Count([1, 2]) == 2)\nb == 3\nc = T(@Sum(@Map([{v: 2}, {v: 5}], \"v\")))").parseProgram()
        assertEquals(1, program.errors.size)
        val a = program.stmts[0] as Component
        assertEquals(listOf(7.0, 3.0, "y", true), a.args.map { ComponentCatalog.evaluateConstant(it as GenUiBase2) })
        val c = program.stmts[1] as Component
        assertEquals(7.0, ComponentCatalog.evaluateConstant(c.args[0] as GenUiBase2))
        assertTrue(program.stmts.size == 2)
    }
}
