package com.cylaria.core.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.plugins.BridgeRegistry
import com.cylaria.stubs.mcp.McpBridgeServer
import com.cylaria.stubs.mcp.McpRegistryServer
import com.cylaria.stubs.mcp.McpToolServer
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.data.preferences.webhookDataStore
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RunMcpToolTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /** One bridge for the class: the bridge port the app resolves is cached for a few seconds. */
    companion object {
        private val toolServer = McpToolServer("calc")
        private val bridge = McpBridgeServer()
        private val registry = McpRegistryServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            bridge.close()
            toolServer.close()
            registry.close()
        }
    }

    private fun calcInRegistry(): ToolHandler {
        BridgeRegistry.getInstance(app)
        app.getSharedPreferences(BridgeRegistry.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(BridgeRegistry.KEY_LOCAL_PORT, bridge.port).commit()
        app.getSharedPreferences("mcp_market_prefs", Context.MODE_PRIVATE).edit().putString("registry_base_url", registry.url).commit()
        registry.add("io.github.acme/calc", "Calc", "Numbers", "1.0.0", remoteUrl = toolServer.url)
        return handler()
    }

    @Test
    fun installMcpThenRunMcpRegistersTheServersTools() {
        val tools = calcInRegistry()

        val installed = tools.executeTool(tool("install_mcp", "name" to "io.github.acme/calc"))
        assertTrue(installed.error, installed.success)
        assertEquals(toolServer.url, McpRepository(app).getMetadata("calc")!!.endpoint)
        assertEquals("MCP server not found in the registry: nope", tools.executeTool(tool("install_mcp", "name" to "nope")).error)

        val started = tools.executeTool(tool("run_mcp", "server" to "calc"))
        assertTrue(started.error, started.success)
        assertEquals("42", tools.executeTool(tool("calc:add", "a" to "2", "b" to "40")).result.toString())

        val unknown = tools.executeTool(tool("run_mcp", "server" to "nope"))
        assertFalse(unknown.success)
        assertEquals("startPlugin returned false for nope", unknown.error)
        assertEquals("Missing required parameter: server", tools.executeTool(tool("run_mcp")).error)
    }

    /** H3 outgoing: installing and starting a registry server are posted to the webhook. */
    @Test
    fun installAndStartArePostedToTheWebhook() {
        val received = LinkedBlockingQueue<JSONObject>()
        val hook = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        hook.createContext("/hook") { ex -> received.add(JSONObject(ex.requestBody.readBytes().decodeToString())); ex.sendResponseHeaders(204, -1); ex.close() }
        hook.start()
        try {
            runBlocking {
                app.webhookDataStore.edit {
                    it[booleanPreferencesKey("webhooks_enabled")] = true
                    it[stringPreferencesKey("webhook_url")] = "http://127.0.0.1:${hook.address.port}/hook"
                }
            }
            val tools = calcInRegistry()
            assertTrue(tools.executeTool(tool("install_mcp", "name" to "io.github.acme/calc")).success)
            assertTrue(tools.executeTool(tool("run_mcp", "server" to "calc")).success)
            val events = listOf(received.poll(10, TimeUnit.SECONDS)!!, received.poll(10, TimeUnit.SECONDS)!!).associateBy { it.getString("event") }
            assertEquals("installed", events.getValue("MCP_SERVER_INSTALL").getJSONObject("data").getString("action"))
            assertEquals("calc", events.getValue("MCP_SERVER_START").getJSONObject("data").getString("server_id"))
        } finally {
            hook.stop(0)
        }
    }

    /** A notification the running server sends fires the MCP_EVENT bot of that server and event. */
    @Test
    fun serverNotificationFiresItsMcpEventBot() {
        val tools = calcInRegistry()
        assertTrue(tools.executeTool(tool("install_mcp", "name" to "io.github.acme/calc")).success)
        assertTrue(tools.executeTool(tool("run_mcp", "server" to "calc")).success)
        val created = tools.executeTool(tool("create_bot", "name" to "onLog", "prompt" to "Say hi", "trigger_type" to "MCP_EVENT",
            "trigger_spec" to """{"mcpServerId": "calc", "eventName": "notifications/message"}"""))
        val id = Regex("id=(\\S+)").find(created.result.toString())!!.groupValues[1]
        assertTrue(tools.executeTool(tool("update_bot", "bot_id" to id, "name" to "onLog")).success)
        assertEquals("42", tools.executeTool(tool("calc:add", "a" to "2", "b" to "40")).result.toString())
        val repository = AgentRunRepository.getInstance(app)
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline && runBlocking { repository.listRuns(10, id) }.getOrThrow().isEmpty()) Thread.sleep(100)
        val run = runBlocking { repository.listRuns(10, id) }.getOrThrow().single()
        assertTrue(run.initialMessage, run.initialMessage.contains("[event payload]\n") && run.initialMessage.contains("add called"))
    }
}

@RunWith(RobolectricTestRunner::class)
class BrowseMcpToolTest {
    private val registry = McpRegistryServer()

    @After
    fun stop() = registry.close()

    @Test
    fun browseMcpsListsTheLatestRegistryServers() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        app.getSharedPreferences("mcp_market_prefs", Context.MODE_PRIVATE).edit().putString("registry_base_url", registry.url).commit()
        registry.add("io.github.acme/weather", "Weather", "old", "1.0.0", npmPackage = "@acme/weather-mcp")
        registry.add("io.github.acme/weather", "Weather", "City forecasts", "1.2.0", npmPackage = "@acme/weather-mcp")
        registry.add("com.example/notes", "", "Notes", "", status = "deprecated")
        val tools = handler()

        val weather = tools.executeTool(tool("browse_mcps", "query" to "weather")).result.toString()
        assertEquals(
            "1 MCP servers:\n- Weather [1.2.0] (https://registry.modelcontextprotocol.io/v0.1/servers/io.github.acme%2Fweather): City forecasts",
            weather
        )
        val all = tools.executeTool(tool("browse_mcps")).result.toString()
        assertTrue(all, all.startsWith("2 MCP servers:") && all.contains("- com.example/notes [latest]"))
        assertEquals("No MCP servers found.", tools.executeTool(tool("browse_mcps", "query" to "zzz")).result.toString())
    }
}
