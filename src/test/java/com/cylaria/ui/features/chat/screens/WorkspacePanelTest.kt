package com.cylaria.ui.features.chat.screens

import android.content.Context
import com.cylaria.testing.openChatInApp
import android.graphics.Bitmap
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.ui.features.chat.webview.LocalWebServer
import com.cylaria.ui.features.chat.webview.ServerType
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1400dp")
class WorkspacePanelTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun workspaceFilesAreCreatedEditedDeletedAndPreviewed() {
        val folder = File(context.filesDir, "site").apply { mkdirs() }
        File(folder, "index.html").writeText("<h1>Hello site</h1>")
        runBlocking {
            val repository = ChatHistoryRepository.getInstance(context)
            repository.saveChat(ChatHistory(id = "web", title = "Web", messages = emptyList(), workspace = folder.path))
            repository.setActiveChatId("web")
        }
        openChatInApp(compose)
        compose.onNodeWithText("Workspace").performClick()
        compose.waitUntil(30_000) { has("index.html") }

        // A new file is written by the file tools and listed.
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("notes.md")
        compose.onNodeWithText("New file").performClick()
        compose.waitUntil(30_000) { has("notes.md") }
        assertEquals("", File(folder, "notes.md").readText())

        // Opened, edited and saved.
        compose.onNodeWithText("notes.md").performClick()
        compose.waitUntil(30_000) { has("Close file") }
        compose.onNode(hasSetTextAction() and !hasText("Type a message", substring = true)).performTextInput("first note")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(30_000) { File(folder, "notes.md").readText() == "first note" }
        // Saved, so closing does not ask.
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Unsaved changes")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Close file").performClick()

        // Deleted.
        compose.waitUntil(30_000) { has("notes.md") }
        compose.onAllNodes(hasText("Delete"))[1].performClick() // the second entry's, after index.html
        compose.waitUntil(30_000) { !has("notes.md") }
        assertFalse(File(folder, "notes.md").exists())

        // An image is shown rather than edited (the list is read again when the panel reopens).
        File(folder, "pic.png").outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        compose.onNodeWithText("Close").performClick()
        compose.onNodeWithText("Workspace").performClick()
        compose.waitUntil(30_000) { has("pic.png") }
        compose.onNodeWithText("pic.png").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("pic.png")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Close file").performClick()

        // The preview is served from the workspace by the workspace server.
        compose.onNodeWithText("Preview").performClick()
        val server = LocalWebServer.getInstance(context, ServerType.WORKSPACE)
        compose.waitUntil(30_000) { server.isRunning.get() }
        assertEquals("<h1>Hello site</h1>", URL(server.baseUrl).readText())
        server.stop()
    }

    /** A chat without a workspace gets a folder of its own from the panel, whose files are listed at once. */
    @Test
    fun aChatIsLinkedToANewWorkspaceFolder() {
        runBlocking {
            val repository = ChatHistoryRepository.getInstance(context)
            repository.saveChat(ChatHistory(id = "plain", title = "Plain", messages = emptyList()))
            repository.setActiveChatId("plain")
        }
        openChatInApp(compose)
        compose.onNodeWithText("Workspace").performClick()
        compose.waitUntil(30_000) { has("Python") }
        compose.onNodeWithText("Python").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Name") and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        val folder = File(context.filesDir, "workspace/plain")
        assertEquals(folder.path, runBlocking { ChatHistoryRepository.getInstance(context).loadChat("plain")?.workspace })
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("main.py")
        compose.onNodeWithText("New file").performClick()
        compose.waitUntil(30_000) { has("main.py") }
        assertFalse(has(".."))
        assertEquals(true, File(folder, "main.py").exists())
    }
}
