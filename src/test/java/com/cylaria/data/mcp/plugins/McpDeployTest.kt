package com.cylaria.data.mcp.plugins

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.nav.screens.ResourceLabel
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.stubs.github.GitHubApiServer
import com.cylaria.stubs.mcp.McpBridgeServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import routes.Advanced

@RunWith(RobolectricTestRunner::class)
class McpDeployTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val github = GitHubApiServer()
    private val bridge = McpBridgeServer()

    @Before
    fun setUp() {
        McpLocalServer.INSTANCE = null
        app.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_launch", false).commit()
    }

    @After
    fun stop() {
        github.close()
        bridge.close()
    }

    private fun zip(vararg entries: Pair<String, String>): ByteArray =
        ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip -> entries.forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()) } }
        }.toByteArray()

    /** A Node MCP server over stdio with one tool, "shout"; its build step writes dist/server.js. */
    private val shoutServer = """
        const rl = require('readline').createInterface({ input: process.stdin });
        const send = (id, result) => process.stdout.write(JSON.stringify({ jsonrpc: '2.0', id, result }) + '\n');
        rl.on('line', (line) => {
          const msg = JSON.parse(line);
          if (msg.id === undefined) return;
          if (msg.method === 'initialize') send(msg.id, { protocolVersion: '2024-11-05', capabilities: { tools: {} }, serverInfo: { name: 'shout' } });
          else if (msg.method === 'tools/list') send(msg.id, { tools: [{ name: 'shout', description: 'Upper-cases text', inputSchema: { type: 'object', properties: { text: { type: 'string' } } } }] });
          else if (msg.method === 'tools/call') send(msg.id, { content: [{ type: 'text', text: msg.params.arguments.text.toUpperCase() }] });
          else send(msg.id, {});
        });
    """.trimIndent()

    /** A plugin installed from GitHub on the packages tab is deployed (its build runs), started and its tools registered. */
    @Test
    fun installedPluginIsDeployedStartedAndRegistered() {
        val packageJson = """{"name":"shout","main":"dist/server.js","scripts":{"build":"node build.js"}}"""
        val build = "require('fs').mkdirSync('dist', { recursive: true }); require('fs').copyFileSync('src.js', 'dist/server.js');"
        github.addRepository("acme", "shout-mcp", "main", zip("shout-mcp-main/package.json" to packageJson, "shout-mcp-main/build.js" to build, "shout-mcp-main/src.js" to shoutServer))
        runBlocking { AuthPreferences.getInstance(app).setBaseUrls(github.url, github.url) }
        // The bridge registry keeps the first context it is given: only this test of the class gives one.
        BridgeRegistry.getInstance(app)
        app.getSharedPreferences(BridgeRegistry.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(BridgeRegistry.KEY_LOCAL_PORT, bridge.port).commit()
        var route: ResourceLabel by mutableStateOf(Advanced("packages"))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            route.render(rememberNavController(), { route = it }, {}, {}, false, {}, {}, {})
        }
        compose.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("Repository link"))
        compose.onNode(hasSetTextAction() and hasText("Repository link")).performTextInput("https://github.com/acme/shout-mcp")
        compose.onNode(hasSetTextAction() and hasText("Plugin name")).performScrollTo().performTextInput("Shout")
        compose.onNodeWithText("Install").performScrollTo().performClick()

        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Shout installed")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("Direct deploy"))
        compose.onNodeWithText("Direct deploy").performScrollTo().performClick()
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Shout deployed and started")).fetchSemanticsNodes().isNotEmpty() }

        // The plugin's row lists the tools its bridge service reports.
        compose.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("Shout"))
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("shout")).fetchSemanticsNodes().isNotEmpty() }

        val dir = File(app.filesDir, "mcp/shout")
        assertTrue(File(dir, "dist/server.js").isFile)
        assertEquals(listOf(File(dir, "dist/server.js").absolutePath), McpLocalServer.getInstance(app).getServerConfig("shout")!!.args)
        val shout = ToolHandler.getInstance(app).executeTool(AITool("shout:shout", listOf(ToolParameter("text", "deployed"))))
        assertTrue(shout.error, shout.success)
        assertEquals("DEPLOYED", shout.result.toString())
    }

    /** Deploy commands come from the plugin's files; no start file, or a failing setup command, fails the deploy and saves nothing. */
    @Test
    fun deployCommandsAndFailures() = runBlocking {
        val python = File(app.filesDir, "py-plugin").apply { mkdirs() }
        File(python, "requirements.txt").writeText("")
        File(python, "server.py").writeText("print('x')")
        assertEquals(listOf("pip install -r requirements.txt", "python3 ${File(python, "server.py").absolutePath}"), PluginDirectoryScanner.scan(python.path, "py"))
        assertEquals(listOf("node", "/a b/x.js", "it's"), PluginFileHelper.splitCommand("node '/a b/x.js' 'it'\\''s'"))

        val states = mutableListOf<PluginState>()
        val deployer = McpDeployer(app)
        val empty = File(app.filesDir, "empty-plugin").apply { mkdirs() }
        File(empty, "README.md").writeText("nothing to run")
        assertTrue(!deployer.runDeploy("empty", empty.path, emptyMap(), emptyList()) { states += it })
        assertEquals(FailedStatus(app.getString(com.cylaria.R.string.mcp_deploy_error_cannot_determine)), states.last())

        assertTrue(!deployer.runDeploy("py", python.path, emptyMap(), listOf("sh -c 'exit 3'", "python3 server.py")) { states += it })
        assertEquals(FailedStatus("Command \"sh -c 'exit 3'\" failed with exit code 3"), states.last())
        assertNull(McpLocalServer.getInstance(app).getServerConfig("py"))
    }
}
