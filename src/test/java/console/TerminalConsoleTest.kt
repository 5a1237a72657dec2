package console

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import org.robolectric.Robolectric
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.terminal.TerminalManager
import com.cylaria.terminal.utils.InputAction
import com.cylaria.terminal.utils.KeyEntry
import com.cylaria.terminal.utils.KeyLayoutStore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class TerminalConsoleTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun typedCommandRunsInTheSessionAndItsOutputIsShown() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_launch", false).commit()
        // The settings' startup command runs in the session the screen opens.
        com.cylaria.terminal.utils.FontConfigManager.getInstance(context).setStartupCommand("echo started-\$((40+2))")
        TerminalManager.instance = null
        val manager = TerminalManager.getInstance(context)
        runBlocking { manager.ensureEnvironment() }

        openInApp(compose, "Advanced", "Terminal")
        compose.waitUntil(30_000) {
            compose.onAllNodes(hasText("started-42", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }

        // A line typed in the input row is sent on the IME action.
        compose.onNode(hasSetTextAction()).performTextInput("echo typed-\$((6*7))")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText("typed-42", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }

        // CTRL then "c" interrupts a running command.
        compose.onNode(hasSetTextAction()).performTextInput("sleep 30")
        compose.onNode(hasSetTextAction()).performImeAction()
        val shell = ProcessHandle.of(manager.sessions.value.currentSession!!.pty!!.pid.toLong()).get()
        compose.waitUntil(30_000) { shell.children().count() > 0 }
        compose.onAllNodesWithText("Keys")[0].performClick()
        compose.onNodeWithText("CTRL").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("c")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.onNode(hasSetTextAction()).performTextInput("echo done-\$((1+1))")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("done-2", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        // The toolbar's Ctrl+C hint interrupts a running command too.
        compose.onNode(hasSetTextAction()).performTextInput("sleep 30")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(30_000) { shell.children().count() > 0 }
        compose.onNodeWithText("Interrupt").performClick()
        compose.waitUntil(30_000) { shell.children().count() == 0L }

        // The only session has no close mark; "+" opens a second tab, and then both have one.
        assertEquals(0, compose.onAllNodesWithText("\u00D7").fetchSemanticsNodes().size)
        compose.onNodeWithText("+").performClick()
        compose.waitUntil(20_000) { manager.sessions.value.sessions.size == 2 }
        assertEquals(manager.sessions.value.sessions[1].id, manager.sessions.value.currentSessionId)
        compose.waitForIdle()
        // Closing one (after the dialog's OK) leaves the last session without a close mark.
        compose.onAllNodesWithText("\u00D7")[1].performClick()
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(30_000) { manager.sessions.value.sessions.size == 1 }
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodesWithText("\u00D7").fetchSemanticsNodes().size)

        // Settings opens the terminal's own settings screen.
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Extra keys")).fetchSemanticsNodes().isNotEmpty() }

        // The extra-keys editor renames a key; a key turned into a modifier loses its text.
        compose.onNodeWithText("Extra keys").performScrollTo().performClick()
        compose.waitForIdle()
        compose.onNode(hasSetTextAction() and hasText("ESC")).performTextReplacement("Esc")
        compose.onAllNodesWithText("SEND_TEXT")[0].performClick()
        compose.waitForIdle()
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()
        assertEquals(KeyEntry("Esc", "", InputAction.CTRL), KeyLayoutStore.getInstance(context).load().keys[0])
        manager.sessions.value.sessions.forEach { manager.closeSession(it.id) }
        com.cylaria.terminal.utils.FontConfigManager.getInstance(context).setStartupCommand("")
    }

    @Test
    fun firstLaunchRunsTheToolSetupThenOpensTheTerminal() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE)
        TerminalManager.instance = null
        val manager = TerminalManager.getInstance(context)
        val events = java.util.Collections.synchronizedList(mutableListOf<String>())
        manager.scope.launch(start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) {
            manager.commandEvents.collect { events.add(it.outputChunk) }
        }
        openInApp(compose, "Advanced", "Terminal")
        compose.waitUntil(30_000) { !prefs.getBoolean("is_first_launch", true) }
        // The setup commands ran in the stand-in shell, whose package manager is unavailable.
        assertTrue(events.joinToString("").contains("dpkg: the Linux environment's package manager is not available"))
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("+")).fetchSemanticsNodes().isNotEmpty() }
        manager.sessions.value.sessions.forEach { manager.closeSession(it.id) }
    }

    @Test
    fun choosingAnAptSourceInSettingsRewritesTheEnvironmentsSourcesList() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_launch", false).commit()
        TerminalManager.instance = null
        val manager = TerminalManager.getInstance(context)
        runBlocking { manager.ensureEnvironment() }
        val sourcesList = java.io.File(manager.rootfsDir, "etc/apt/sources.list")
        sourcesList.parentFile!!.mkdirs()

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { showTerminalEnv(rememberTerminalState(manager, null)) }
        compose.waitUntil(20_000) { compose.onAllNodes(hasContentDescription("Settings")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("APT")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("APT").performScrollTo().performClick()
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("ubuntu")
        compose.onNodeWithText("OK").performClick()

        compose.waitUntil(20_000) { sourcesList.isFile && sourcesList.readText().contains("deb http://archive.ubuntu.com/ubuntu/ noble main") }
        assertEquals("ubuntu", context.getSharedPreferences("package_sources", Context.MODE_PRIVATE).getString("selected_apt_source", null))
        manager.sessions.value.sessions.forEach { manager.closeSession(it.id) }
    }

    @Test
    fun settingsScreenStartsAndStopsTheFtpServerOverTheEnvironmentAndResetsIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_launch", false).commit()
        com.cylaria.terminal.utils.FtpServerManager.PORT = java.net.ServerSocket(0).use { it.localPort }
        com.cylaria.terminal.utils.FtpServerManager.instance = null
        TerminalManager.instance = null
        val manager = TerminalManager.getInstance(context)
        runBlocking { manager.ensureEnvironment() }
        java.io.File(manager.homeDir, "note.txt").apply { parentFile!!.mkdirs(); writeText("in the environment") }

        openInApp(compose, "Advanced", "Terminal")
        compose.waitUntil(20_000) { compose.onAllNodes(hasContentDescription("Settings")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Start server")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Start server").performScrollTo().performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Stop server")).fetchSemanticsNodes().isNotEmpty() }
        val ftp = com.cylaria.terminal.utils.FtpServerManager
        val url = java.net.URL("ftp://${ftp.USER_NAME}:${ftp.PASSWORD}@${ftp.ADDRESS}:${ftp.PORT}/root/note.txt")
        assertEquals("in the environment", url.openStream().bufferedReader().use { it.readText() })

        compose.onNodeWithText("Stop server").performScrollTo().performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Start server")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Reset environment").performScrollTo().performClick()
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Environment reset complete", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        manager.sessions.value.sessions.forEach { manager.closeSession(it.id) }
    }
}
