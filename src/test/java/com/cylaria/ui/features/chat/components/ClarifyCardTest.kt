package com.cylaria.ui.features.chat.components

import android.content.Context
import com.cylaria.testing.useStandInModel
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.features.chat.screens.AIChatScreen
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The clarify tool's question is put to the user in the chat's input area (ClarifyCardContent). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ClarifyCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    private fun has(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Before
    fun openChat() {
        useStandInModel(server)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) }
        }
    }

    private fun ask(question: String) {
        compose.waitUntil(60_000) { !has("Working") }
        compose.onNode(hasSetTextAction()).performTextInput("call tool clarify with question=$question")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitUntil(60_000) { has("Question from the assistant") }
    }

    @Test
    fun theAnswerTypedIntoTheCardIsTheToolsResultAndSkipAnswersNothing() {
        ask("Which city?")
        // The card sits above the chat's own input, so its answer field comes first.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("  Paris ")
        compose.onNode(hasText("Send")).performClick()
        compose.waitUntil(60_000) { has("The tool clarify returned: Paris. Done.") }
        compose.waitForIdle()
        assert(!has("Question from the assistant"))

        ask("Which day?")
        compose.onNodeWithText("Skip").performClick()
        compose.waitUntil(60_000) { has("The user skipped the clarifying question.") }
    }
}
