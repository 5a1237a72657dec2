package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.navigation.compose.rememberNavController
import app.nav.screens.ResourceLabel
import com.cylaria.data.mcp.McpLocalServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.app.Activity
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.runBlocking
import java.io.File
import routes.Packages
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.mcp.plugins.BridgeRegistry
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.stubs.mcp.McpBridgeServer
import com.cylaria.stubs.mcp.McpToolServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class McpPluginScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val toolServer = McpToolServer("words")
    private val bridge = McpBridgeServer()

    @After
    fun stop() {
        bridge.close()
        toolServer.close()
        McpLocalServer.INSTANCE = null
    }

    /** Connecting a remote service on the packages screen installs it and registers its tools. */
    @Test
    fun connectingARemoteServiceRegistersItsTools() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        BridgeRegistry.getInstance(app)
        app.getSharedPreferences(BridgeRegistry.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putInt(BridgeRegistry.KEY_LOCAL_PORT, bridge.port).commit()

        // The drawer's Settings hub opens the packages screen.
        openInApp(compose, "Settings", "Packages and skills")
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction() and hasText("Host address")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText("Name")).performScrollTo().performTextInput("Words")
        compose.onNode(hasSetTextAction() and hasText("Host address")).performScrollTo().performTextInput(toolServer.url)
        compose.onAllNodesWithText("Connect remote service")[1].performScrollTo().performClick()

        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText("Connected Words: 3 tools registered")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("3 tools"))
        val count = ToolHandler.getInstance(app).executeTool(AITool("words:word_count", listOf(ToolParameter("text", "one two three"))))
        assertEquals("3", count.result.toString())
    }
}
