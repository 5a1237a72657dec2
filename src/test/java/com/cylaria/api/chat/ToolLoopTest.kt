package com.cylaria.api.chat

import android.content.Context
import com.cylaria.testing.useStandInModel
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ToolResult
import com.cylaria.stubs.LocalModelServer
import com.cylaria.util.stream.collect
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolLoopTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: LocalModelServer
    private lateinit var engine: EnhancedAIService

    @Before fun start() = runBlocking {
        server = LocalModelServer().start()
        useStandInModel(server, apiKey = "k")
        engine = EnhancedAIService.create(context)
    }
    @After fun stop() = server.stop()

    private fun turn(text: String) = runBlocking {
        val out = StringBuilder()
        engine.sendMessage(text).collect { out.append(it) }
        out.toString()
    }

    @Test
    fun toolCallIsRunAndItsResultFedBackUntilTheModelEnds() {
        val text = turn("please call tool calculate with expression=2+3")
        assertTrue(text, text.contains("<tool name=\"calculate\">"))
        assertTrue(text, text.contains("<tool_result name=\"calculate\" status=\"success\">2+3 = 5</tool_result>"))
        assertTrue(text, text.trim().endsWith("Done."))
        assertEquals(2, server.requests.size)
        assertTrue(server.requests[1].text.contains("tool_result"))
        assertTrue(engine.totalInputTokens > 0 && engine.totalOutputTokens > 0)
    }

    @Test
    fun dangerousToolsRunOnlyWithTheUsersPermission() {
        var runs = 0
        engine.toolHandler.registerTool("wipe", dangerCheck = { true }) { tool ->
            runs++; ToolResult(tool.name, true, object : com.cylaria.core.tools.ToolResultData() { override fun toString() = "wiped" })
        }
        val refused = turn("call tool wipe with what=all")
        assertEquals(0, runs)
        assertTrue(refused, refused.contains("status=\"error\">" + context.getString(com.cylaria.R.string.enhanced_tool_permission_denied)))

        val asked = mutableListOf<String>()
        engine.permissionRequester = { tool -> asked.add(tool.parameters.single().value); true }
        val allowed = turn("call tool wipe with what=all")
        assertEquals(listOf("all"), asked)
        assertEquals(1, runs)
        assertFalse(allowed.contains("status=\"error\""))
    }
}
