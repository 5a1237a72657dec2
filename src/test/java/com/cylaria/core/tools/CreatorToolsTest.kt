package com.cylaria.core.tools

import com.cylaria.core.tools.defaultTool.standard.ToolRegistry
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class CreatorToolsTest {

    /** Runs a tool on a worker thread, as the chat does, while the main looper runs the WebView's work. */
    private fun run(tools: ToolHandler, call: AITool): ToolResult {
        val result = CompletableFuture.supplyAsync { tools.executeTool(call) }
        while (!result.isDone) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        return result.get()
    }

    @Test
    fun createsRunsAndRetiresPackagesAndSkills() {
        var tools = handler()
        val created = run(tools, tool("create_package", "name" to "mathpkg", "description" to "Math helpers",
            "tools" to """[{"name": "add", "description": "Adds", "code": "complete({ sum: Number(params.a) + Number(params.b) });"}]"""))
        assertTrue(created.error, created.success)
        assertEquals("""{"sum":5}""", run(tools, tool("mathpkg:add", "a" to "2", "b" to "3")).result.toString())
        assertEquals("Package 'mathpkg' is valid and ready to use", run(tools, tool("test_package", "name" to "mathpkg")).result.toString())
        assertEquals("Test Cylaria Package: mathpkg", tools.getToolDescription(tool("test_package", "name" to "mathpkg")))

        assertTrue(run(tools, tool("update_package", "name" to "mathpkg", "description" to "Sums")).success)
        assertTrue(run(tools, tool("read_package", "name" to "mathpkg")).result.toString().contains("\"default\":\"Sums\""))
        // A description with quotes in it still leaves a package the app loads again at startup.
        assertTrue(run(tools, tool("update_package", "name" to "mathpkg", "description" to "Says \"hi\"")).success)
        ToolRegistry.tools.clear()
        tools = handler()
        assertEquals("""{"sum":5}""", run(tools, tool("mathpkg:add", "a" to "2", "b" to "3")).result.toString())
        assertTrue(run(tools, tool("update_package", "name" to "mathpkg", "description" to "Adds up")).success)
        assertTrue(run(tools, tool("read_package", "name" to "mathpkg")).result.toString().contains("\"default\":\"Adds up\""))
        assertTrue(run(tools, tool("disable_package", "name" to "mathpkg")).success)
        assertFalse(tools.isToolRegistered("mathpkg:add"))
        // A disabled package stays disabled when the app restarts.
        ToolRegistry.tools.clear()
        tools = handler()
        assertFalse(tools.isToolRegistered("mathpkg:add"))
        assertTrue(run(tools, tool("delete_package", "name" to "mathpkg")).success)

        assertTrue(run(tools, tool("create_skill", "name" to "tidy", "description" to "Tidy up", "content" to "Keep it short.")).success)
        val tested = run(tools, tool("test_skill", "name" to "tidy")).result.toString()
        assertTrue(tested, tested.startsWith("Skill 'tidy' is valid!\n- Has frontmatter: true\n- Has system prompt: true"))
        assertTrue(run(tools, tool("delete_skill", "name" to "tidy")).success)
        assertEquals("Skill 'tidy' not found", run(tools, tool("test_skill", "name" to "tidy")).error)
    }

    @Test
    fun updateWithDescriptionAndCodeKeepsBoth() {
        val tools = handler()
        assertTrue(run(tools, tool("create_package", "name" to "duo", "description" to "Old",
            "tools" to """[{"name": "one", "description": "One", "code": "complete({ v: 1 });"}]""")).success)
        val code = """/* METADATA {"name": "duo", "description": {"default": "Old"}, "tools": [{"name": "two", "description": {"default": "Two"}}]} */
            exports.two = function () { complete({ v: 2 }); };"""
        assertTrue(run(tools, tool("update_package", "name" to "duo", "description" to "New", "code" to code)).success)
        val stored = run(tools, tool("read_package", "name" to "duo")).result.toString()
        assertTrue(stored, stored.contains("exports.two") && stored.contains("\"default\": \"New\"") && stored.contains("\"default\": \"Two\""))
    }

    @Test
    fun rejectsBrokenPackages() {
        val tools = handler()
        assertEquals("Package code or tools definition is required", run(tools, tool("create_package", "name" to "p")).error)
        val noMeta = run(tools, tool("create_package", "name" to "raw", "code" to "exports.x = function() {};"))
        assertEquals("Failed to load package: missing METADATA block", noMeta.error)
        assertEquals("Invalid package name: ../evil",
            run(tools, tool("create_package", "name" to "../evil", "code" to "x")).error)
        val bad = run(tools, tool("create_package", "name" to "syn", "code" to "/* METADATA {\"name\":\"syn\",\"tools\":[]} */ function ("))
        assertTrue(bad.error, bad.error!!.startsWith("Failed to load package:"))
    }

    @Test
    fun packageToolsCallRegistryToolsFromTheWebView() {
        val tools = handler()
        val code = """/* METADATA {"name": "chain", "tools": [{"name": "answer"}, {"name": "missing"}, {"name": "thrower"}]} */
            exports.answer = function (params) {
                return toolCall("calculate", { expression: params.q }).then(function (r) { return "answer: " + r; });
            };
            exports.missing = function () {
                toolCall("no_such_tool", {}).catch(function (e) { complete({ failed: e.message }); });
            };
            exports.thrower = function () { throw new Error("bad input"); };"""
        assertTrue(run(tools, tool("create_package", "name" to "chain", "code" to code)).success)
        // A fresh process registers the stored package's tools again at startup.
        ToolRegistry.tools.clear()
        val restarted = handler()
        assertEquals("answer: 6*7 = 42", run(restarted, tool("chain:answer", "q" to "6*7")).result.toString())
        assertEquals("""{"failed":"Tool not found: no_such_tool"}""", run(restarted, tool("chain:missing")).result.toString())
        assertEquals("Error running chain:thrower: bad input", run(restarted, tool("chain:thrower")).error)
    }
}
