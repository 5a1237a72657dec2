package com.cylaria.ui.features.chat.components.style.bubble

import android.content.Context
import com.cylaria.testing.useStandInModel
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.features.chat.screens.AIChatScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MessageBubbleTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    private fun count(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size
    private fun exact(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size

    @Test
    fun bubbleStyleChatDrawsBubblesAndSharesAMessageAsAnImage() {
        runBlocking {
            useStandInModel(server)
            PreferencesManager.getInstance(context).dataStore.edit { it[PreferencesManager.chatStyle] = "bubble" }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) } }
        // The user bubble lists a trailing attachment as a chip and drops the sender tag.
        compose.onNode(hasSetTextAction()).performTextInput(
            "<proxy_sender name=\"Ann\"/>bubble words <attachment id=\"/n.txt\" filename=\"n.txt\" type=\"text/plain\">x</attachment>"
        )
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitUntil(30_000) { count("You said") == 1 }
        // The user bubble: the sender's name, the text without its tags, the attachment as a chip.
        assertEquals(listOf(1, 1, 1), listOf("Ann", "bubble words ", "n.txt").map { exact(it) })
        // The reply is shared.
        compose.onAllNodes(hasText("Share"))[1].performClick()
        // The drawing waits half a second of the main clock for the layout to settle.
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).peekNextStartedActivity() != null
        }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${context.packageName}.fileprovider", uri.authority)
        // The image file holds the drawn messages.
        context.contentResolver.openInputStream(uri)!!.use { assert(it.readBytes().isNotEmpty()) }
    }

    @Test
    fun aUserMessageIsSplitIntoTextReplyAttachmentsAndImages() {
        val text = "<memory>m</memory>see <attachment id=\"/a.txt\" filename=\"a.txt\" type=\"text/plain\">A</attachment> then " +
            "<reply_to sender=\"Bo\" timestamp=\"12\">\"hi\"</reply_to><link type=\"image\" id=\"gone\">Image</link>" +
            "<attachment id=\"/b.txt\" filename=\"b.txt\" type=\"text/plain\" size=\"3\">B</attachment> " +
            "<attachment id=\"/c.txt\" filename=\"c.txt\" type=\"text/plain\"/>"
        val parsed = parseMessageContent(context, text)
        // An attachment inside the text stays as @name; the trailing run becomes chips.
        assertEquals("see @a.txt then ", parsed.processedText)
        assertEquals(listOf("b.txt" to 3L, "c.txt" to 0L), parsed.trailingAttachments.map { it.filename to it.size })
        assertEquals(ReplyInfo("Bo", 12L, "hi"), parsed.replyInfo)
        // An image no longer in the pool is kept without a bitmap (shown as expired).
        assertEquals("gone", parsed.imageLinks.single().id)
        assertNull(parsed.imageLinks.single().bitmap)
        assertNull(parsed.proxySenderName)
    }

    @Test
    fun textBeforeAScreenContentAttachmentInsideTheMessageIsKept() {
        val text = "look <attachment id=\"/s.json\" filename=\"screen_content.json\" type=\"text/json\">{}</attachment> at this"
        val parsed = parseMessageContent(context, text)
        // screen_content.json becomes a chip even inside the text; the text on both sides stays.
        assertEquals("look  at this", parsed.processedText)
        assertEquals(listOf("screen_content.json"), parsed.trailingAttachments.map { it.filename })
    }

    @Test
    fun tappingALinkInAnInteractiveAiMessageOpensTheLinkPreview() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MaterialTheme { MessageBubbleContent(ChatMessage("ai", "[the docs](https://example.com/docs)"), Color.White, Color.Black, false, true) }
        }
        compose.waitUntil(10_000) { count("the docs") == 1 }
        // The link is its own node under the text, clickable for accessibility; Robolectric lays the text out without width.
        compose.onNodeWithText("the docs").onChildren().filterToOne(hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { count("https://example.com/docs") == 1 }
    }
}
