package com.cylaria.ui.features.startup.screens

import android.content.Context
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import com.cylaria.R
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.tools.ToolHandler
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.mcp.addRemoteServer
import com.cylaria.data.mcp.plugins.BridgeRegistry
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.stubs.mcp.McpBridgeServer
import com.cylaria.stubs.mcp.McpToolServer
import com.cylaria.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import java.time.Duration
import android.os.Looper
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupPluginLoadingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** The paused main looper's clock moves only when told; the run's pauses wait on it. */
    private fun advance() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun install(bridgePort: Int, endpoint: String) {
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        BridgeRegistry.getInstance(app)
        app.getSharedPreferences(BridgeRegistry.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putInt(BridgeRegistry.KEY_LOCAL_PORT, bridgePort).commit()
        runBlocking {
            McpRepository(app).addRemoteServer(PluginMetadata(id = "calc", name = "Calc", description = "", type = "remote", endpoint = endpoint))
        }
    }

    /** At launch the installed plugin is verified and its tools registered as server:tool; the overlay then goes. */
    @Test
    fun launchStartsPluginsAndRegistersTools() {
        McpToolServer("calc").use { server ->
            McpBridgeServer().use { bridge ->
                install(bridge.port, server.url)
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                compose.waitUntil(20_000) { ToolHandler.getInstance(app).isToolRegistered("calc:add") }
                compose.waitUntil(30_000) { advance(); !activity.startupState.isVisible.value }
                assertEquals(AgentLog.SUCCESS, activity.startupState.plugins.value.first { it.id == "calc" }.status)
            }
        }
    }

    /** Without a running bridge the run ends in an error, shown for 3 s before the app continues. */
    @Test
    fun bridgeFailureContinuesAfterThreeSeconds() {
        val closedPort = ServerSocket(0).use { it.localPort }
        install(closedPort, "http://127.0.0.1:$closedPort/mcp")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val state = activity.startupState
        compose.waitUntil(30_000) { state.hasError.value }
        assertEquals(app.getString(com.cylaria.R.string.plugin_bridge_failed), state.message.value)
        assertTrue(state.isVisible.value)
        compose.waitUntil(30_000) { advance(); !state.isVisible.value }
    }

    /**
     * The overlay's bubble opens the details card (status line, plugin rows, a row's details in a dialog); the card's
     * skip link folds it back into the bubble and its back button ends the overlay.
     */
    @Test
    fun bubbleOpensDetailsCardSkipFoldsAndBackDismisses() {
        val state = StartupViewModel(app)
        state.setRemotePlugins(listOf("calc"))
        state.recordPluginMessage("calc", "listening on 8752")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { PluginLoadingOverlay(state, Modifier) }
        compose.onNodeWithText("0/1").performClick()
        compose.onNodeWithText(app.getString(R.string.plugin_status, 0, 1)).assertExists()
        compose.onNodeWithText("calc").performClick()
        compose.onNodeWithText("listening on 8752").assertExists()
        compose.onNodeWithText(app.getString(android.R.string.ok)).performClick()
        compose.onNodeWithText(app.getString(R.string.plugin_skip)).performClick()
        compose.waitUntil(30_000) { !state.isExpanded.value && compose.onAllNodesWithText("0/1").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("0/1").performClick()
        compose.onNodeWithContentDescription(app.getString(R.string.app_content_navigate_back)).performClick()
        assertFalse(state.isVisible.value)
    }
}
