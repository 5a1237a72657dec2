package console

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.test.core.app.ApplicationProvider
import com.cylaria.terminal.TerminalManager
import com.cylaria.terminal.utils.FontConfigManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TerminalSettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSettingsFontSizeScrollbackShellAndStartupCommandReachANewSession() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_launch", false).commit()
        FontConfigManager.getInstance(context).apply {
            setFontSize(20f)
            setScrollbackLines(5)
            setShellPath("/bin/bash")
            setStartupCommand("echo boot-\$((3*3)) \$0")
        }
        TerminalManager.instance = null
        val manager = TerminalManager.getInstance(context)
        runBlocking { manager.ensureEnvironment() }

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { showTerminalEnv(rememberTerminalState(manager, null)) }
        // The startup command's output follows the first prompt, from the configured shell.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("boot-9", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("boot-9 /bin/bash", substring = true)).assertExists()
        val layouts = mutableListOf<TextLayoutResult>()
        compose.onNode(hasText("boot-9", substring = true)).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(20f, with(layouts[0].layoutInput.density) { layouts[0].layoutInput.style.fontSize.toPx() }, 0.01f)

        compose.onNode(hasSetTextAction()).performTextInput("seq 1 100")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("100")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(5, manager.sessions.value.currentSession!!.ansiParser.scrollbackLines.size)
        manager.sessions.value.sessions.forEach { manager.closeSession(it.id) }
    }

    @Test
    fun aFontNameSetOnTheSettingsScreenIsWhatTheTerminalDrawsWith() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_launch", false).commit()
        FontConfigManager.getInstance(context).apply {
            setFontPath("")
            setFontName("")
            setShellPath("/bin/sh")
            setStartupCommand("echo font-\$((2*3))")
        }
        TerminalManager.instance = null
        val manager = TerminalManager.getInstance(context)
        runBlocking { manager.ensureEnvironment() }

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { showTerminalEnv(rememberTerminalState(manager, null)) }
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("font-6", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(FontFamily.Monospace, lineStyleFontFamily())

        compose.onNode(hasContentDescription("Settings")).performClick()
        compose.onNode(hasText("Font name")).performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("serif")
        compose.onNode(hasText("OK")).performClick()
        compose.onNode(hasText("serif")).assertExists()
        assertEquals("serif", FontConfigManager.getInstance(context).fontName())

        compose.onNode(hasText("<")).performClick()
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("font-6", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertNotEquals(FontFamily.Monospace, lineStyleFontFamily())
        FontConfigManager.getInstance(context).setFontName("")
        manager.sessions.value.sessions.forEach { manager.closeSession(it.id) }
    }

    private fun lineStyleFontFamily(): FontFamily? {
        val layouts = mutableListOf<TextLayoutResult>()
        compose.onNode(hasText("font-6", substring = true)).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        return layouts[0].layoutInput.style.fontFamily
    }
}
