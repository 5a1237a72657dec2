package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.nav.DataStoreProvider
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.ui.features.chat.screens.AIChatScreen
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1400dp")
class WorkspaceEditorTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    private fun editorHas(text: String) =
        compose.onAllNodes(hasSetTextAction() and hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun openPanel(folder: File) = run {
        runBlocking {
            val repository = ChatHistoryRepository.getInstance(context)
            repository.saveChat(ChatHistory(id = "ws", title = "Ws", messages = emptyList(), workspace = folder.path))
            repository.setActiveChatId("ws")
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity.get().setContent {
            MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) }
        }
        compose.onNodeWithText("Workspace").performClick()
        compose.waitForIdle()
        activity
    }

    @Test
    fun openFilesStayAsTabsAreReadAgainWhenChangedOnDiskAndAreKept() {
        val folder = File(context.filesDir, "proj").apply { mkdirs() }
        val a = File(folder, "a.txt").apply { writeText("alpha") }
        File(folder, "b.txt").writeText("beta")
        val first = openPanel(folder)
        compose.waitUntil(30_000) { has("b.txt") }

        compose.onNodeWithText("a.txt").performClick()
        compose.waitUntil(30_000) { editorHas("alpha") }
        compose.onNodeWithText("Files").performClick()
        compose.waitForIdle()
        compose.onAllNodes(hasText("b.txt"))[0].performClick()
        compose.waitUntil(30_000) { editorHas("beta") }

        // An edit marks the tab unsaved until it is saved.
        val unsaved = hasContentDescription("Unsaved changes")
        compose.onNode(hasSetTextAction() and hasText("beta")).performTextInput("x")
        compose.waitUntil(30_000) { compose.onAllNodes(unsaved).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(unsaved).fetchSemanticsNodes().isEmpty() }
        assertTrue(File(folder, "b.txt").readText().contains("x"))

        // a.txt changes on disk while the panel is hidden; showing it again reads the file anew.
        a.writeText("alpha changed")
        a.setLastModified(System.currentTimeMillis() + 60_000)
        compose.onNodeWithText("Close").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Workspace").performClick()
        compose.waitForIdle()
        compose.onAllNodes(hasText("a.txt"))[0].performClick() // its tab
        compose.waitUntil(30_000) { editorHas("alpha changed") }

        // The tabs are kept: a new screen shows them again beside the file list.
        val key = stringPreferencesKey("workspace_open_files_ws")
        compose.waitUntil(30_000) {
            runBlocking { DataStoreProvider.getDataStore(context).data.first()[key] }?.contains("alpha changed") == true
        }
        first.pause().stop().destroy()
        openPanel(folder)
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("b.txt")).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasText("a.txt"))[0].performClick()
        compose.waitUntil(30_000) { editorHas("alpha changed") }
    }

    @Test
    fun theFloatingMenuUndoesAndRedoesAnEditAndUnbindsTheFolder() {
        val folder = File(context.filesDir, "menu").apply { mkdirs() }
        File(folder, "c.txt").writeText("gamma")
        openPanel(folder)
        compose.waitUntil(30_000) { has("c.txt") }
        compose.onNodeWithText("c.txt").performClick()
        compose.waitUntil(30_000) { editorHas("gamma") }
        compose.onNode(hasSetTextAction() and hasText("gamma")).performTextInput("!")
        compose.waitForIdle()
        val edited = hasSetTextAction() and hasText("!", substring = true)
        assertTrue(compose.onAllNodes(edited).fetchSemanticsNodes().isNotEmpty())

        // The menu button is dragged aside and stays there (its offset is stored as JSON).
        val menu = hasContentDescription("Workspace actions")
        compose.onNode(menu).performTouchInput { swipeLeft() }
        val offset = stringPreferencesKey("fab_menu_offset")
        compose.waitUntil(30_000) {
            runBlocking { DataStoreProvider.getDataStore(context).data.first()[offset] }?.contains("\"x\":-") == true
        }
        compose.onNode(menu).performClick()
        compose.waitForIdle()
        compose.onNode(hasContentDescription("Undo")).performClick()
        compose.waitUntil(30_000) { editorHas("gamma") }
        compose.onNode(hasContentDescription("Redo")).performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(edited).fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(hasContentDescription("Unbind")).performClick()
        compose.waitUntil(30_000) { has("No workspace is linked to this chat.") }
    }

    @Test
    fun closingAnEditedFileAsksFirstAndDontSaveLeavesItUnchanged() {
        val folder = File(context.filesDir, "ask").apply { mkdirs() }
        val d = File(folder, "d.txt").apply { writeText("delta") }
        openPanel(folder)
        compose.waitUntil(30_000) { has("d.txt") }
        compose.onNodeWithText("d.txt").performClick()
        compose.waitUntil(30_000) { editorHas("delta") }
        compose.onNode(hasSetTextAction() and hasText("delta")).performTextInput("?")
        compose.waitForIdle()

        compose.onNodeWithText("Close file").performClick()
        compose.waitUntil(30_000) { has("Save changes to this file?") }
        compose.onNodeWithText("Don't save").performClick()
        compose.waitUntil(30_000) { !has("Close file") }
        assertEquals("delta", d.readText())
        assertTrue(has("d.txt"))
    }

    @Test
    fun aBookmarkIsRemovedFromItsMenu() {
        val folder = File(context.filesDir, "site").apply { mkdirs() }
        val preferences = ApiPreferences.getInstance(context)
        runBlocking { preferences.addBookmark("content://com.example.documents/tree/docs", "Docs") }
        openPanel(folder)

        compose.onNodeWithText("Bookmarks").performClick()
        compose.waitUntil(30_000) { has("Docs") }
        compose.onNodeWithText("Remove bookmark Docs").performClick()
        compose.waitUntil(30_000) { runBlocking { preferences.bookmarksFlow.first() }.isEmpty() }
        compose.waitForIdle()
        assertTrue(!has("Remove bookmark Docs"))
    }

    @Test
    fun anUnsavedEditIsShownAgainWhenItsTabIsChosenAndIsWhatSaveWrites() {
        val folder = File(context.filesDir, "drafts").apply { mkdirs() }
        val e = File(folder, "e.txt").apply { writeText("epsilon") }
        File(folder, "f.txt").writeText("phi")
        openPanel(folder)
        compose.waitUntil(30_000) { has("f.txt") }
        compose.onNodeWithText("e.txt").performClick()
        compose.waitUntil(30_000) { editorHas("epsilon") }
        compose.onNode(hasSetTextAction() and hasText("epsilon")).performTextInput("!")
        compose.waitForIdle()

        // Another file, then back to the edited tab: the edit is shown again and Save writes it.
        compose.onNodeWithText("Files").performClick()
        compose.waitForIdle()
        compose.onAllNodes(hasText("f.txt"))[0].performClick()
        compose.waitUntil(30_000) { editorHas("phi") }
        compose.onAllNodes(hasText("e.txt"))[0].performClick() // its tab
        val edited = hasSetTextAction() and hasText("!", substring = true)
        compose.waitUntil(30_000) { compose.onAllNodes(edited).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(30_000) { e.readText().contains("!") }
    }
}
