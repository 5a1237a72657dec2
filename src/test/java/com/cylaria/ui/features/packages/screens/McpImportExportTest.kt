package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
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
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class McpImportExportTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() {
        McpLocalServer.INSTANCE = null
    }

    /**
     * An MCP configuration pasted on the packages page is merged into the local configuration and its service
     * listed; the service's Edit shows its configuration, and the edited one (an env value added) is saved.
     */
    @Test
    fun pastedConfigurationIsMergedListedAndEdited() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        var route: ResourceLabel by mutableStateOf(Packages)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            route.render(rememberNavController(), { route = it }, {}, {}, false, {}, {}, {})
        }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Import configuration"))
        compose.onNodeWithText("Import configuration").performClick()
        compose.onNode(hasSetTextAction() and hasText("Configuration")).performScrollTo()
            .performTextInput("""{"mcpServers":{"echo_server":{"command":"node","args":["echo.js"]}}}""")
        compose.onNodeWithText("Import").performScrollTo().performClick()

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("echo.js", substring = true)).fetchSemanticsNodes().isEmpty() }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Echo Server"))
        assertEquals("Imported 1 services", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("echo.js"), McpLocalServer.getInstance(app).getServerConfig("echo_server")!!.args)

        compose.onNode(hasText("Edit") and hasAnySibling(hasText("Echo Server"))).performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction() and hasText("echo.js", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText("echo.js", substring = true))
            .performTextReplacement("""{"mcpServers":{"echo_server":{"command":"node","args":["echo.js"],"env":{"TOKEN":"abc"}}}}""")
        compose.onNode(hasText("Save") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(30_000) { McpLocalServer.getInstance(app).getServerConfig("echo_server")!!.env?.get("TOKEN") == "abc" }
        compose.waitForIdle()
        assertEquals("Config saved", ShadowToast.getTextOfLatestToast())
    }

    /** The packages page exports the MCP servers to a file, and imports them from it again. */
    @Test
    fun exportedServersAreImportedAgain() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val server = McpLocalServer.getInstance(app)
        runBlocking { server.updateServiceConfig("echo_server", "node", listOf("echo.js")) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var route: ResourceLabel by mutableStateOf(Packages)
        activity.setContent { route.render(rememberNavController(), { route = it }, {}, {}, false, {}, {}, {}) }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Export MCP servers"))
        compose.onNodeWithText("Export MCP servers").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Exported to ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val exported = File(compose.onNode(hasText("Exported to ", substring = true)).fetchSemanticsNode().config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text.removePrefix("Exported to "))

        runBlocking { server.removeServer("echo_server") }
        compose.onNodeWithText("Import MCP servers").performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(exported)))
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Imported 1 MCP servers")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("echo.js"), server.getServerConfig("echo_server")!!.args)
    }

    /** The shell's import/export action on the packages page exports one chosen MCP server and one chosen skill, each to its own file. */
    @Test
    fun chosenServerAndSkillAreExportedAlone() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val server = McpLocalServer.getInstance(app)
        runBlocking {
            server.updateServiceConfig("echo_server", "node", listOf("echo.js"))
            server.updateServiceConfig("other_server", "node", listOf("other.js"))
        }
        File(com.cylaria.data.skill.SkillRepository.getInstance(app).getRootPath(), "greeter").apply { mkdirs() }.resolve("SKILL.md").writeText("---\nname: greeter\n---\nHello")
        // Past the permission choice, straight to the shell.
        com.cylaria.data.preferences.PermissionPreferences.getInstance().setLevel(com.cylaria.core.tools.system.PermissionLevel.ACCESSIBILITY)
        Robolectric.buildActivity(com.cylaria.ui.main.MainActivity::class.java).setup()
        compose.waitUntil(20_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Advanced")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Advanced").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Packages")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Packages")[0].performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Export and import")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Export and import").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("greeter")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("echo_server").performClick()
        compose.onNodeWithText("greeter").performClick()
        compose.onNodeWithText("Export selected").performClick()
        compose.waitForIdle()

        val dir = com.cylaria.data.exporter.ImportExportManager.exportDirectory(com.cylaria.data.exporter.ImportExportManager(app))
        compose.waitUntil(30_000) { dir.list().orEmpty().any { it.startsWith("skill_greeter") } }
        val exported = dir.listFiles()!!.filter { it.name.startsWith("mcp_server_") }.map { it.name.substringBeforeLast('_').substringBeforeLast('_') }
        assertEquals(listOf("mcp_server_echo_server"), exported)
    }
}
