package com.cylaria.core.tools

import android.content.Context
import com.cylaria.testing.useStandInModel
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.agentrun.AgentRunStatus
import com.cylaria.core.bots.McpEventDispatcher
import com.cylaria.core.bots.McpEventSource
import com.cylaria.core.bots.McpServerEvent
import com.cylaria.core.bots.WebhookServerManager
import com.cylaria.stubs.LocalModelServer
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.cylaria.data.repository.ChatHistoryRepository
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BotToolsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    private fun create(name: String, type: String, spec: String): String {
        val r = handler().executeTool(tool("create_bot", "name" to name, "prompt" to "Say hi", "trigger_type" to type, "trigger_spec" to spec))
        assertTrue(r.error, r.success)
        return Regex("id=(\\S+)").find(r.result.toString())!!.groupValues[1]
    }

    private fun runsOf(botId: String) = runBlocking { AgentRunRepository.getInstance(app).listRuns(100, botId) }.getOrThrow()

    private fun awaitRun(botId: String) {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline && runsOf(botId).none { it.status == AgentRunStatus.FAILED }) Thread.sleep(100)
    }

    @Test
    fun createsListsUpdatesAndDeletesBots() {
        val tools = handler()
        val id = create("greeter", "manual", "{}")
        assertTrue(tools.executeTool(tool("list_bots")).result.toString().contains("$id  name=\"greeter\"  agent=AI_CHAT  trigger=MANUAL"))
        assertTrue(tools.executeTool(tool("get_bot", "bot_id" to id)).result.toString().contains("prompt=\"Say hi\""))
        assertTrue(tools.executeTool(tool("update_bot", "bot_id" to id, "name" to "welcomer")).success)
        assertTrue(tools.executeTool(tool("get_bot", "bot_id" to id)).result.toString().contains("name=welcomer"))
        assertTrue(tools.executeTool(tool("delete_bot", "bot_id" to id)).success)
        assertEquals("Bot not found: $id", tools.executeTool(tool("get_bot", "bot_id" to id)).error)

        assertTrue(tools.executeTool(tool("create_bot", "name" to "x", "prompt" to "p", "trigger_type" to "sometimes")).error!!.startsWith("trigger_type must be one of MANUAL"))
        assertEquals("trigger_spec JSON is invalid: missing field: path",
            tools.executeTool(tool("create_bot", "name" to "x", "prompt" to "p", "trigger_type" to "WEBHOOK", "trigger_spec" to "{}")).error)
    }

    @Test
    fun scheduledBotsAreQueuedWithWorkManagerAndRunWhenDue() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val id = create("daily", "SCHEDULED", """{"cronExpression": "0 9 * * *", "timezone": "UTC"}""")
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("bot-schedule-$id").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(work.tags.contains("bot-schedule-$id"))
        // A bot that cannot run (no model is configured) still records its run as failed
        assertTrue(handler().executeTool(tool("trigger_bot", "bot_id" to id)).error!!.startsWith("firing bot $id"))
        assertEquals(AgentRunStatus.FAILED, runsOf(id).first().status)

        // When the time comes, BotWorker runs the bot's prompt through the model, in the bot's chat.
        val server = LocalModelServer().start()
        try {
            useStandInModel(server, apiKey = "k")
            WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
            val deadline = System.currentTimeMillis() + 15_000
            fun fired() = runBlocking { AgentRunRepository.getInstance(app).listRuns(100) }.getOrThrow()
                .singleOrNull { it.chatId == id && it.status == AgentRunStatus.DONE }
            while (System.currentTimeMillis() < deadline && fired() == null) Thread.sleep(100)
            assertTrue(fired()!!.finalMessage!!.contains("Say hi"))
            // The scheduled run is the bot's: listed among its runs, its chat filed under "Bots".
            assertEquals(fired()!!.runId, runsOf(id).first().runId)
            assertEquals("Bots", runBlocking { ChatHistoryRepository.getInstance(app).loadChat(id) }!!.group)
        } finally {
            server.stop()
        }
    }

    @Test
    fun webhooksCheckPathMethodAndTokenBeforeFiring() {
        val id = create("hook", "WEBHOOK", """{"path": "/deploy", "secret": "s3cret"}""")
        WebhookServerManager.host = "127.0.0.1"
        WebhookServerManager.port = ServerSocket(0).use { it.localPort }
        val manager = WebhookServerManager.get(app)
        manager.reconcile()
        fun post(path: String, token: String?, method: String = "POST"): Int {
            val deadline = System.currentTimeMillis() + 10_000
            while (true) {
                try {
                    val c = URL("http://127.0.0.1:${WebhookServerManager.port}$path").openConnection() as HttpURLConnection
                    c.requestMethod = method
                    token?.let { c.setRequestProperty("X-Bot-Token", it) }
                    c.setRequestProperty("Content-Type", "application/json")
                    if (method == "POST") { c.doOutput = true; c.outputStream.use { it.write("payload".toByteArray()) } }
                    return c.responseCode
                } catch (e: java.io.IOException) {
                    if (System.currentTimeMillis() > deadline) throw e
                    Thread.sleep(100)
                }
            }
        }
        assertEquals(404, post("/nothing", "s3cret"))
        assertEquals(401, post("/deploy", "wrong"))
        assertEquals(405, post("/deploy", "s3cret", "GET"))
        assertEquals(202, post("/deploy/", "s3cret"))
        awaitRun(id)
        assertTrue(runsOf(id).first().initialMessage.endsWith("[webhook payload]\npayload"))
    }

    @Test
    fun mcpEventsFromAPolledSourceFireOnlyMatchingBots() {
        // Updating the bot starts the dispatcher, which polls its sources in a loop: the events come on the second poll
        val polls = AtomicInteger()
        McpEventDispatcher.registerEventSource(object : McpEventSource {
            override fun poll() =
                if (polls.incrementAndGet() == 2) listOf(McpServerEvent("git", "pull"), McpServerEvent("git", "push", "main")) else emptyList()
        })
        val id = create("onPush", "MCP_EVENT", """{"mcpServerId": "git", "eventName": "pull"}""")
        val spec = """{"mcpServerId": "git", "eventName": "push"}"""
        assertTrue(handler().executeTool(tool("update_bot", "bot_id" to id, "trigger_type" to "MCP_EVENT", "trigger_spec" to spec)).success)
        awaitRun(id)
        assertEquals(1, runsOf(id).size)
        assertTrue(runsOf(id).first().initialMessage.endsWith("[event payload]\nmain"))
    }
}
