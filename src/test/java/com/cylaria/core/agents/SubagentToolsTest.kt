package com.cylaria.core.agents

import android.content.Context
import com.cylaria.testing.useStandInModel
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.agentrun.AgentRunStatus
import com.cylaria.core.tools.handler
import com.cylaria.core.tools.tool
import com.cylaria.stubs.LocalModelServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubagentToolsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun delegateRunsTheTaskAsAChildRunAndReturnsItsAnswer() {
        val server = LocalModelServer().start()
        try {
            useStandInModel(server, apiKey = "k")
            val result = handler().executeTool(tool("delegate_subagent", "task_description" to "summarise the notes", "parent_depth" to "2"))
            assertTrue(result.error, result.success)
            assertTrue(result.result.toString(), result.result.toString().contains("summarise the notes"))
            val run = runBlocking { AgentRunRepository.getInstance(context).listRuns(10) }.getOrThrow().single()
            assertEquals(3, run.depth)
            assertTrue(run.isSubTask)
            assertEquals(AgentRunStatus.DONE, run.status)
            assertTrue(RunningSubagentRegistry.runningSubagents.value.isEmpty())
        } finally {
            server.stop()
        }
    }

    @Test
    fun badRequestsAreRefusedBeforeAnyRun() {
        val tools = handler()
        assertEquals("task_description is required", tools.executeTool(tool("delegate_subagent")).error)
        assertEquals("agent_type must be one of AI_CHAT, OVERLAY",
            tools.executeTool(tool("delegate_subagent", "task_description" to "x", "agent_type" to "robot")).error)
        assertEquals("media_type must be one of: image, audio, video",
            tools.executeTool(tool("delegate_subagent", "task_description" to "x", "media_type" to "hologram")).error)
        assertTrue(tools.executeTool(tool("delegate_subagent", "task_description" to "draw", "media_type" to "image"))
            .error!!.startsWith("Media generation for image is not configured"))
        assertEquals("Maximum subagent delegation depth (6) exceeded",
            tools.executeTool(tool("delegate_subagent", "task_description" to "x", "parent_depth" to "6")).error)
        assertTrue(runBlocking { AgentRunRepository.getInstance(context).listRuns(10) }.getOrThrow().isEmpty())
    }
}
