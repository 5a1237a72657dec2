package com.cylaria.core.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.mcp.addRemoteServer
import com.cylaria.data.mcp.plugins.BridgeRegistry
import com.cylaria.stubs.mcp.McpBridgeServer
import com.cylaria.stubs.mcp.McpToolServer
import kotlinx.coroutines.runBlocking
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

    @After
    fun stop() {
        bridge.close()
        toolServer.close()
    }

    @Test
    fun runMcpStartsAnInstalledServerAndRegistersItsTools() {
        BridgeRegistry.getInstance(app)
        app.getSharedPreferences(BridgeRegistry.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(BridgeRegistry.KEY_LOCAL_PORT, bridge.port).commit()
        runBlocking { McpRepository(app).addRemoteServer(PluginMetadata(id = "calc", name = "Calc", description = "Numbers", type = "remote", endpoint = toolServer.url)) }
        val tools = handler()

        val started = tools.executeTool(tool("run_mcp", "server" to "calc"))
        assertTrue(started.error, started.success)
        assertEquals("42", tools.executeTool(tool("calc:add", "a" to "2", "b" to "40")).result.toString())

        val unknown = tools.executeTool(tool("run_mcp", "server" to "nope"))
        assertFalse(unknown.success)
        assertEquals("startPlugin returned false for nope", unknown.error)
        assertEquals("Missing required parameter: server", tools.executeTool(tool("run_mcp")).error)
    }
}
