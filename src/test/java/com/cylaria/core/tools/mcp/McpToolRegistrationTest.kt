package com.cylaria.core.tools.mcp

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.mcp.addRemoteServer
import com.cylaria.data.mcp.plugins.BridgeRegistry
import com.cylaria.data.mcp.plugins.McpPlugin
import com.cylaria.data.mcp.plugins.PluginBase
import com.cylaria.data.mcp.plugins.PluginChecker
import com.cylaria.data.mcp.plugins.PluginLoadingStatus
import com.cylaria.data.mcp.plugins.PluginStartupCoroutine
import com.cylaria.data.mcp.plugins.ServiceBridge
import com.cylaria.data.mcp.plugins.Success
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.stubs.mcp.McpBridgeServer
import com.cylaria.stubs.mcp.McpToolServer
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class McpToolRegistrationTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** One bridge and one server for the class: the bridge port the app resolves is cached for a few seconds. */
    companion object {
        private val toolServer = McpToolServer("calc")
        private val bridge = McpBridgeServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            bridge.close()
            toolServer.close()
        }
    }

    private fun useBridge(port: Int) {
        BridgeRegistry.getInstance(app)
        app.getSharedPreferences(BridgeRegistry.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putInt(BridgeRegistry.KEY_LOCAL_PORT, port).commit()
    }

    private fun call(name: String, vararg params: Pair<String, String>) =
        ToolHandler.getInstance(app).executeTool(AITool(name, params.map { ToolParameter(it.first, it.second) }))

    /** A tool's own error and an unknown server give failed results. */
    @Test
    fun failuresAreFailedResults() = runBlocking {
        useBridge(bridge.port)
        McpRepository(app).addRemoteServer(PluginMetadata(id = "calc", name = "Calc", description = "", type = "remote", endpoint = toolServer.url))
        McpManager.getInstance(app).registerTools("calc", app)
        val missing = call("calc:add", "a" to "2")
        assertFalse(missing.success)
        assertEquals("add needs a and b", missing.error)
        assertFalse(call("nowhere:add", "a" to "1").success)
    }

    /** A service that is running but has not finished starting up is not ready. */
    @Test
    fun runningServiceIsNotReadyBeforeItStarts() = runBlocking {
        useBridge(bridge.port)
        // sed stays up and answers every request with an error, so the service never initializes.
        val sed = JSONArray().put("-u").put("s/\"method\":\"[^\"]*\"/\"error\":{\"message\":\"starting\"}/")
        BridgeRegistry.BridgeClient.sendCommand(app, JSONObject().put("command", "register")
            .put("params", JSONObject().put("name", "slow").put("command", "sed").put("args", sed)))
        BridgeRegistry.BridgeClient.sendCommand(app, JSONObject().put("command", "spawn").put("params", JSONObject().put("name", "slow")))
        assertFalse(ServiceBridge(app, "slow").isServiceReady())
        BridgeRegistry.BridgeClient.sendCommand(app, JSONObject().put("command", "unregister").put("params", JSONObject().put("name", "slow")))
        Unit
    }

    /** Startup starts only the enabled plugins (the disabled default one is skipped) and reports each one. */
    @Test
    fun startupStartsEnabledPlugins() = runBlocking {
        useBridge(bridge.port)
        val repository = McpRepository(app)
        repository.setEnabled("ddg-search", false)
        repository.addRemoteServer(PluginMetadata(id = "calc", name = "Calc", description = "", type = "remote", endpoint = toolServer.url))
        val events = mutableListOf<String>()
        val checker = PluginChecker(app)
        PluginStartupCoroutine(checker, object : McpPlugin {
            override fun onPluginRegistered(pluginId: String, message: String?, success: Boolean) {}
            override fun reportProgress(current: Int, total: Int, errorKind: PluginLoadingStatus) { events += "done $current/$total $errorKind" }
            override fun setPluginMessage(pluginId: String, message: String) {}
            override fun onPluginVerified(pluginId: String, verificationResult: Boolean, index: Int, total: Int) { events += "$pluginId $verificationResult" }
        })()
        assertEquals(listOf("calc true", "done 1/1 SUCCESS"), events)
    }
}
