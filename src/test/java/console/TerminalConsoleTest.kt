package console

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.robolectric.Robolectric
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.terminal.TerminalManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TerminalConsoleTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun typedCommandRunsInTheSessionAndItsOutputIsShown() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("terminal_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_launch", false).commit()
        TerminalManager.instance = null
        val manager = TerminalManager.getInstance(context)
        runBlocking { manager.ensureEnvironment() }

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { showTerminalEnv(rememberTerminalState(manager, "echo started-\$((40+2))")) }
        // The initial command runs in the session the screen opens.
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText("started-42", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }

        // A line typed in the input row is sent on the IME action.
        compose.onNode(hasSetTextAction()).performTextInput("echo typed-\$((6*7))")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText("typed-42", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }

        // "+" opens a second tab.
        compose.onNodeWithText("+").performClick()
        compose.waitUntil(20_000) { manager.sessions.value.sessions.size == 2 }
        assertEquals(manager.sessions.value.sessions[1].id, manager.sessions.value.currentSessionId)
        manager.sessions.value.sessions.forEach { manager.closeSession(it.id) }
    }
}
