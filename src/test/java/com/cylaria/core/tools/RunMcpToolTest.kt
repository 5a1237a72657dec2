package com.cylaria.core.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.plugins.BridgeRegistry
import com.cylaria.stubs.mcp.McpBridgeServer
import com.cylaria.stubs.mcp.McpRegistryServer
import com.cylaria.stubs.mcp.McpToolServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RunMcpToolTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val toolServer = McpToolServer("calc")
    private val bridge = McpBridgeServer()
    private val registry = McpRegistryServer()

    @After
    fun stop() {
        bridge.close()
        toolServer.close()
        registry.close()
    }

    @Test
    fun installMcpThenRunMcpRegistersTheServersTools() {
        BridgeRegistry.getInstance(app)
        app.getSharedPreferences(BridgeRegistry.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(BridgeRegistry.KEY_LOCAL_PORT, bridge.port).commit()
        app.getSharedPreferences("mcp_market_prefs", Context.MODE_PRIVATE).edit().putString("registry_base_url", registry.url).commit()
        registry.add("io.github.acme/calc", "Calc", "Numbers", "1.0.0", remoteUrl = toolServer.url)
        val tools = handler()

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
