package com.cylaria.ui.features.chat.components.attachments

import android.content.ClipboardManager
import com.cylaria.testing.useStandInModel
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.features.chat.screens.AIChatScreen
import com.cylaria.util.CylariaPaths
import com.cylaria.util.MediaFileHelper
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A sent attachment's chip opens the preview (ShowAttachmentPreview). */
@RunWith(RobolectricTestRunner::class)
class AttachmentPreviewTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    private fun count(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size
    private fun exact(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size

    @Before
    fun openBubbleChat() {
        runBlocking {
            useStandInModel(server)
            PreferencesManager.getInstance(context).dataStore.edit { it[PreferencesManager.chatStyle] = "bubble" }
        }
        CylariaPaths.init(context)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) } }
    }

    private fun send(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Send").performClick()
        // The tests share the app's stored chats, so the one a test opens may hold an earlier reply:
        // this waits for the reply to this message.
        compose.waitUntil(30_000) { count("You said \"$text\"") == 1 }
    }

    @Test
    fun aDocumentChipShowsTheFileTextWhichCanBeCopied() {
        val file = File(context.filesDir, "notes.txt").apply { writeText("first line of the notes") }
        send("read <attachment id=\"${file.path}\" filename=\"notes.txt\" type=\"text/plain\"/>")
        compose.onNodeWithText("notes.txt").performClick()
        // The message carried no content: the preview reads the file.
        compose.waitUntil(30_000) { count("first line of the notes") == 1 }
        // The messages have Copy actions of their own; this one is the dialog's.
        compose.onNode(hasText("Copy") and hasAnyAncestor(isDialog())).performClick()
        compose.waitForIdle()
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("first line of the notes", clip.getItemAt(0).text.toString())
        compose.onNodeWithText("Close").performClick()
        compose.waitForIdle()
        assertEquals(0, count("first line of the notes"))
    }

    @Test
    fun pooledAudioGetsAPlayerAndAnExpiredOneNoPreview() {
        val source = File(context.cacheDir, "voice.mp3").apply { writeBytes(ByteArray(64)) }
        val id = MediaFileHelper.addMedia(source.path, "audio/mpeg")
        send("<link type=\"audio\" id=\"$id\"/><link type=\"video\" id=\"gone\"/>")
        compose.onAllNodes(hasText("Audio"))[0].performClick()
        // The pooled file is found: the player is shown and the file can be opened elsewhere.
        compose.waitUntil(30_000) { exact("Open") == 1 }
        assertEquals(0, count("No preview for this file"))
        compose.onNodeWithText("Close").performClick()
        compose.waitForIdle()
        compose.onAllNodes(hasText("Video"))[0].performClick()
        compose.waitForIdle()
        assertEquals(listOf(1, 0), listOf(count("No preview for this file"), exact("Open")))
    }
}
