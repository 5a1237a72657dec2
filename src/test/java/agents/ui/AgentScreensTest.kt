package agents.ui

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.testing.openInApp
import com.cylaria.stubs.acp.AcpRegistryServer
import com.cylaria.terminal.TerminalManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgentScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun registryAgentsAreListedAndAnInstalledOneOpensItsCommandsThatRunInTheTerminal() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AcpRegistryServer().use { registry ->
            // "sh" is on every machine, so its check command (command -v sh) finds it installed.
            registry.publish("sh", "Shell Agent", "A shell", "shell-agent")
            registry.publish("demo-acp-agent", "Demo Agent", "A demo agent", "@example/demo-acp-agent")
            context.getSharedPreferences("agent_registry", Context.MODE_PRIVATE).edit().putString("registry_url", registry.registryUrl).commit()
            TerminalManager.instance = null
            val manager = TerminalManager.getInstance(context)
            runBlocking { manager.ensureEnvironment() }

            // As a user does: the drawer's Advanced hub, its "Coding agents" tool opens the picker.
            openInApp(compose, "Advanced", "Coding agents")
            compose.waitUntil(30_000) {
                compose.onAllNodes(hasText("Demo Agent")).fetchSemanticsNodes().isNotEmpty() &&
                    compose.onAllNodes(hasText("Installed")).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("Not installed").assertExists()
            // The button contents label each agent's actions by its install state.
            compose.onNodeWithText("Uninstall").assertExists()
            compose.onNodeWithText("Install").assertExists()
            compose.onNodeWithText("Refresh Status").assertExists()

            // An agent that is not installed does not open.
            compose.onAllNodesWithText("Open")[1].performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("Demo Agent is not installed. Please install it first.")).fetchSemanticsNodes().isNotEmpty() }

            // The installed one opens a terminal session and its commands.
            compose.onAllNodesWithText("Open")[0].performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("Shell Agent - Session", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(manager.sessions.value.sessions.any { it.title.startsWith("Shell Agent - Session ") })
            compose.onNodeWithText("Version").performClick()
            compose.waitUntil(30_000) {
                compose.onAllNodes(hasText("Command 'sh --version' executed. Check terminal for output.")).fetchSemanticsNodes().isNotEmpty()
            }
            manager.sessions.value.sessions.forEach { manager.closeSession(it.id) }
        }
    }
}
