package com.cylaria.ui.features.chat.components

import android.app.Activity
import com.cylaria.testing.openChatInApp
import com.cylaria.testing.useStandInModel
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.Memory
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.MemoryRepository
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.features.chat.screens.AIChatScreen
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.cylaria.util.CylariaPaths
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatComposerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun has(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun showScreen(): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also {
            it.setContent { MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) } }
        }

    @Test
    fun aCameraPhotoIsTakenIntoAProviderFileAndAttached() {
        val activity = showScreen()
        compose.onNodeWithContentDescription("Add attachment").performClick()
        compose.onNodeWithText("Take photo").performClick()
        compose.waitForIdle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val uri = capture.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("${context.packageName}.fileprovider", uri.authority)
        shadowOf(context.contentResolver).registerInputStream(uri, "photo".byteInputStream())
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        // The photo is attached as a copy in the app's files.
        compose.waitUntil(30_000) { has("camera_") }
        val copies = File(CylariaPaths.baseDir, "AppFiles/cleanOnExit").listFiles { f -> f.name.startsWith("img_") }!!
        assertTrue(copies.any { it.readText() == "photo" })
    }

    @Test
    fun pickedFilesAreCopiedToAppFilesAndAttachedSkippingUnreadableOnes() {
        val activity = showScreen()
        compose.onNodeWithContentDescription("Add attachment").performClick()
        compose.onNodeWithText("File").performClick()
        compose.waitForIdle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val readable = Uri.parse("content://docs.test/files/notes.txt")
        shadowOf(context.contentResolver).registerInputStream(readable, "hello".byteInputStream())
        val clip = ClipData.newRawUri("", Uri.parse("content://docs.test/files/gone.txt")).apply { addItem(ClipData.Item(readable)) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        compose.waitUntil(30_000) { has("notes.txt") }
        assertEquals(false, has("gone.txt"))
        val copies = File(CylariaPaths.baseDir, "AppFiles/cleanOnExit").walk().filter { it.isFile && it.name.endsWith(".txt") }.toList()
        assertEquals(listOf("hello"), copies.map { it.readText() })
    }

    @Test
    fun slashCommandsAreSuggestedAndATapFillsTheInput() {
        showScreen()
        // The brain's commands belong to a chat, so one is opened first.
        compose.onNodeWithText("New chat").performClick()
        compose.waitUntil(30_000) { has("Chats") }
        compose.onNode(hasSetTextAction()).performTextInput("/re")
        compose.waitUntil(30_000) { has("/remember") && has("/recall") }
        assertEquals(false, has("/note"))
        compose.onNodeWithText("/recall").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction() and hasText("/recall ")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun checkedMemoryFoldersAreAttachedAsOneMemoryContext() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val server = LocalModelServer().start()
        try {
            runBlocking {
                useStandInModel(server)
                val repo = MemoryRepository(context, PreferencesManager.getInstance(context).activeProfileIdFlow.first())
                repo.persistMemory(Memory(title = "Standup", content = "Standup at nine", folderPath = "Work/Daily"))
                repo.persistMemory(Memory(title = "Keys", content = "Keys under the mat", folderPath = "Home"))
            }
            // Memory folders are attached to the open chat: the app opens again the chat that was open last.
            val chatId = runBlocking { ChatHistoryRepository.getInstance(context).createNewChat(null, null, null, true) }.id
            val currentChatId = ViewModelProvider(openChatInApp(compose))[ChatViewModel::class.java].currentChatId
            compose.waitUntil(30_000) { currentChatId.value == chatId }
            compose.onNodeWithContentDescription("Add attachment").performClick()
            compose.onNodeWithText("Memory folder").performClick()
            // The folders stand as a tree; nothing is attached until one is checked.
            compose.waitUntil(30_000) { has("Daily") }
            compose.onNodeWithText("Work").assertExists()
            compose.onNodeWithText("Confirm").assertIsNotEnabled()
            compose.onNodeWithText("Daily").performClick()
            compose.onNodeWithText("Confirm").performClick()
            compose.waitUntil(30_000) { has("memory_context.xml") }
            compose.waitForIdle()
            assertTrue(!has("Select memory folder"))
            compose.waitUntil(30_000) { ShadowToast.showedToast("Memory folder Work/Daily attached") }
            // The model gets the checked folder's memories with the message, and no others.
            compose.onNode(hasSetTextAction()).performTextInput("plan my day")
            compose.onNodeWithContentDescription("Send").performClick()
            compose.waitUntil(30_000) { has("You said") }
            compose.waitForIdle()
            assertTrue(server.requests.any { "Standup at nine" in it.text } && server.requests.none { "Keys under the mat" in it.text })
        } finally {
            server.stop()
        }
    }
}
