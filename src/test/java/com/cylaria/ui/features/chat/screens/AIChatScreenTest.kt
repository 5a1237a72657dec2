package com.cylaria.ui.features.chat.screens

import android.app.Activity
import com.cylaria.testing.openChatInApp
import com.cylaria.testing.useStandInModel
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.getChatHistory
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.features.agents.genui.GenUiPrompt
import com.cylaria.util.CylariaPaths
import java.io.File
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AIChatScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    private fun has(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun showChat(): ComponentActivity {
        useStandInModel(server)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) }
        }
        return activity
    }

    /** The stored turn (user message, reply) whose user message starts with [text], in any chat. */
    private fun storedTurn(text: String): List<ChatMessage> {
        val repository = ChatHistoryRepository.getInstance(context)
        val turn = {
            val h = runBlocking { repository.chatDao.getAllChats().first().flatMap { repository.getChatHistory(it.id) } }
            val i = h.indexOfLast { it.sender == "user" && it.content.startsWith(text) }
            if (i >= 0 && h.getOrNull(i + 1)?.sender == "ai") h.subList(i, i + 2) else null
        }
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); turn() != null }
        return turn()!!
    }

    @Test
    fun typedMessageGetsAStreamedReplyThatIsStored() {
        useStandInModel(server)
        openChatInApp(compose)

        compose.onNode(hasSetTextAction()).performTextInput("hello chat screen")
        compose.onNodeWithContentDescription("Send").performClick()
        val reply = "You said \"hello chat screen\" (3 words, turn 1). Following ${GenUiPrompt.build().length} chars of instructions."
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); has(reply) }

        // The turn is stored in the chat the screen created, with the reply as it streamed in. The
        // turn runs on the main looper (the view model's scope), which this wait must keep running.
        val stored = storedTurn("hello chat screen")
        assertEquals(listOf("hello chat screen", reply), stored.map { it.content })
        // The chat's system prompt, sent before the turn (the stand-in counts it in its reply),
        // teaches the <genui> syntax the chat draws.
        val sent = JsonParser.parseString(server.requests.last().text).asJsonObject.getAsJsonArray("messages")
        assertEquals(GenUiPrompt.build(), sent[0].asJsonObject["content"].asString)
        // The input is cleared once the message is sent.
        compose.onNode(hasSetTextAction() and hasText("hello", substring = true)).assertDoesNotExist()
    }

    /** The "Model not set" notice opens while the chat's model is blank, and not once one is set in Model configs. */
    @Test
    fun modelNoticeFollowsTheModelSetInModelConfigs() {
        useStandInModel(server) { it.copy(modelName = "") }
        val activity = openChatInApp(compose)
        compose.waitUntil(30_000) { has("Model not set") }
        compose.onNode(hasText("Cancel") and hasAnyAncestor(isDialog())).performClick()
        for (node in listOf(hasContentDescription("Menu"), hasText("Settings"), hasText("Model configs"))) {
            compose.waitUntil(30_000) { compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(node).apply { if (hasAnyAncestor(hasScrollAction()).matches(fetchSemanticsNode())) performScrollTo() }.performClick()
        }
        compose.waitUntil(30_000) { has("Model name") }
        compose.onNode(hasSetTextAction() and hasText("Model name", substring = true)).performTextInput("picked-model")
        compose.onAllNodes(hasText("Save") and hasClickAction())[0].performScrollTo().performClick()
        val configs = ConfigManager(context)
        compose.waitUntil(30_000) { runBlocking { configs.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)!! }.modelName == "picked-model" }

        // Back in the chat no notice opens, and the next request carries the model.
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitUntil(30_000) { has("Models per function") }
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        assertFalse(has("Model not set"))
        compose.onNode(hasSetTextAction()).performTextInput("hello picked model")
        compose.onNodeWithContentDescription("Send").performClick()
        storedTurn("hello picked model")
        assertEquals("picked-model", JsonParser.parseString(server.requests.last().text).asJsonObject["model"].asString)
    }

    /** With the chat mapped to a config without a model, the notice's OK gives it the stored default config's model. */
    @Test
    fun modelNoticeOkFillsTheChatModelFromTheStoredDefault() {
        useStandInModel(server)
        val functions = FunctionalConfigManager(context)
        runBlocking {
            val configs = ConfigManager(context)
            configs.updateModelConfig(configs.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)!!.copy(id = "blank", name = "Blank", modelName = ""))
            functions.setConfigForFunction(FunctionType.CHAT, "blank", 0)
        }
        try {
            openChatInApp(compose)
            compose.waitUntil(30_000) { has("Model not set") }
            compose.onNode(hasText("OK") and hasAnyAncestor(isDialog())).performClick()
            compose.waitUntil(30_000) {
                shadowOf(Looper.getMainLooper()).idle()
                runBlocking { ConfigManager(context).getModelConfig("blank")!! }.modelName.isNotEmpty()
            }
            compose.onNode(hasSetTextAction()).performTextInput("hello default model")
            compose.onNodeWithContentDescription("Send").performClick()
            storedTurn("hello default model")
            assertEquals("stand-in-chat", JsonParser.parseString(server.requests.last().text).asJsonObject["model"].asString)
        } finally {
            runBlocking { functions.setConfigForFunction(FunctionType.CHAT, ConfigManager.DEFAULT_CONFIG_ID, 0) }
        }
    }

    /** A picked file goes out after the text as the <attachment> tag the user bubble draws as a chip (MessageBubbleTest). */
    @Test
    fun attachedFileIsSentAsTheTagTheBubbleReads() {
        val activity = showChat()
        compose.onNodeWithContentDescription("Add attachment").performClick()
        compose.onNodeWithText("File").performClick()
        compose.waitForIdle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val file = Uri.parse("content://docs.test/files/notes.txt")
        shadowOf(context.contentResolver).registerInputStream(file, "hello".byteInputStream())
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(file))
        compose.waitUntil(30_000) { has("notes.txt") }
        compose.onNode(hasSetTextAction()).performTextInput("read this")
        compose.onNodeWithContentDescription("Send").performClick()

        val user = storedTurn("read this").first().content
        val copy = File(CylariaPaths.baseDir, "AppFiles/cleanOnExit").walk().first { it.isFile }
        assertEquals("read this<attachment id=\"${copy.path}\" filename=\"notes.txt\" type=\"text/plain\" size=\"5\"></attachment>", user)
    }

    /** A user who scrolls up to read an older message stays there while the next reply streams in. */
    @Test
    fun scrollingUpToReadStopsTheMessagesFollowingTheReply() {
        useStandInModel(server)
        openChatInApp(compose)
        val send = { text: String ->
            compose.onNode(hasSetTextAction()).performTextInput(text)
            compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Send")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Send").performClick()
            storedTurn(text)
            compose.waitUntil(30_000) { compose.waitForIdle(); has("${text.takeLast(12)}\" (") }
        }
        // The bubbles show a few lines each, so the column scrolls once it holds several turns.
        for (n in 1..6) send("scroll marker $n")
        val messages = compose.onNode(hasAnyDescendant(hasText("scroll marker", substring = true)) and
            SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        val fromBottom = { messages.fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].let { it.maxValue() - it.value() } }
        messages.performTouchInput { swipeDown() }
        compose.waitForIdle()
        assertTrue(fromBottom() > 80)

        send("still reading above")
        assertTrue(fromBottom() > 80)

        // Back at the bottom, the messages follow the next reply again.
        repeat(20) { if (fromBottom() > 0) messages.performTouchInput { swipeUp() }; compose.waitForIdle() }
        send("back at the bottom")
        assertTrue(fromBottom() <= 80)
    }
}
