package com.cylaria.core.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

fun tool(name: String, vararg params: Pair<String, String>) =
    AITool(name, params.map { ToolParameter(it.first, it.second) })

/** The registry as the app starts it; each test's Application gets a fresh one. */
fun handler(): ToolHandler {
    ToolHandler.instance = null
    val context = ApplicationProvider.getApplicationContext<Context>()
    return ToolHandler.getInstance(context).also { it.initialize() }
}

@RunWith(RobolectricTestRunner::class)
class ToolHandlerTest {

    @Test
    fun startupRegistersTheDefaultTools() {
        // StartupSequence waits 800 ms before it asks for the registry, so the stale one of an
        // earlier test is dropped in time.
        ToolHandler.instance = null
        val app = ApplicationProvider.getApplicationContext<Context>()
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline && ToolHandler.instance?.context !== app) Thread.sleep(50)
        val tools = ToolHandler.instance!!
        val calc = tool("calculate", "expression" to "1+1")
        while (System.currentTimeMillis() < deadline && tools.getToolDescription(calc) == "calculate") Thread.sleep(50)
        assertEquals("Calculate: 1+1", tools.getToolDescription(calc))
        assertEquals("2", (tools.executeTool(tool("calculate", "expression" to "1+1")).result as CalculationResultData).formattedResult)
    }

    @Test
    fun registersAndDispatchesByName() {
        val tools = handler()
        assertTrue(tools.toolNames.containsAll(listOf("calculate", "sleep", "clarify", "request_approval")))
        tools.registerTool("echo", descriptionGenerator = { "echo it" }) { t ->
            ToolResult(t.name, true, TextValue(t.parameters.first().value))
        }
        assertEquals("hi", tools.executeTool(tool("echo", "text" to "hi")).result.toString())
        assertEquals("echo it", tools.getToolDescription(tool("echo")))
        val streamed = runBlocking { tools.executeToolStream(tool("echo", "text" to "yo")).toList() }
        assertEquals("yo", streamed.single().result.toString())

        val missing = tools.executeTool(tool("no_such_tool"))
        assertFalse(missing.success)
        assertEquals("Tool not found: no_such_tool", missing.error)

        tools.registerTool("boom") { throw IllegalStateException("bad") }
        assertEquals("Error executing tool: bad", tools.executeTool(tool("boom")).error)
    }

    @Test
    fun everyDefaultToolIsDescribedAndDispatched() {
        val tools = handler()
        assertTrue(tools.toolNames.containsAll(listOf("read_file", "execute_shell", "toast", "execute_intent", "visit_web", "ffmpeg_convert", "calculate", "provide_approval")))
        // speech_to_text listens through the main thread, which this test holds; SpeechToolsTest runs it.
        for (name in tools.toolNames.filter { it != "sleep" && it != "speech_to_text" }) {
            assertTrue(name, tools.getToolDescription(tool(name)).isNotBlank())
            val result = tools.executeTool(tool(name))
            assertEquals(name, result.toolName)
            assertFalse(name, result.error.orEmpty().startsWith("Tool not found"))
        }
    }

    @Test
    fun utilityTools() {
        val tools = handler()
        val calc = tools.executeTool(tool("calculate", "expression" to "2*(3+4)^2 - -1"))
        assertTrue(calc.success)
        assertEquals(99.0, (calc.result as CalculationResultData).result, 0.0)
        // A leading minus applies after the power: -2^2 is -(2^2).
        assertEquals(-4.0, (tools.executeTool(tool("calculate", "expression" to "-2^2")).result as CalculationResultData).result, 0.0)
        assertEquals("Invalid expression: division by zero", tools.executeTool(tool("calculate", "expression" to "1/0")).error)
        assertFalse(tools.executeTool(tool("calculate", "expression" to "2+")).success)

        assertEquals("Slept for 5ms", tools.executeTool(tool("sleep", "duration_ms" to "5")).result.toString())
        assertEquals("Slept for 0ms", tools.executeTool(tool("sleep", "duration_ms" to "-5")).result.toString())

        val clarify = runBlocking { tools.executeToolStream(tool("clarify", "question" to "  ")).toList() }
        assertEquals("Missing required parameter: question", clarify.single().error)
    }
}
