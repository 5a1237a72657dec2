package com.cylaria.ui.features.memory.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.brain.BrainSingletons
import com.cylaria.api.chat.brain.MemoryManager
import com.cylaria.api.chat.brain.TwMemoryEntry
import com.cylaria.testing.openInApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MemoryBaseScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun awaitStartup() {
        BrainSingletons.startFresh(app)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Taps the graph's centre until [text] shows: the force layout settles a lone node there. */
    private fun tapGraphCentreUntil(text: String) {
        val searchBottom = compose.onNode(hasSetTextAction()).fetchSemanticsNode().boundsInRoot.bottom
        val root = compose.onRoot().fetchSemanticsNode().boundsInRoot
        val density = app.resources.displayMetrics.density
        val centre = Offset(root.width / 2f, (searchBottom + 8 * density + root.bottom) / 2f)
        repeat(150) {
            if (compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()) return
            // A tap can miss its window while an earlier tap's dialog is opening.
            runCatching { compose.onRoot().performTouchInput { click(centre) } }
            compose.waitForIdle()
            Thread.sleep(100)
        }
        if (compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()) return
        throw AssertionError("no node at the graph's centre opened \"$text\"")
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: the hub's last tool is on the screen
    fun aNodeSettlesOnTheGraphAndItsDetailDeletesTheMemory() {
        val brain = MemoryManager.getInstance(app)
        runBlocking { brain.remember(TwMemoryEntry(title = "Dentist", content = "Tuesday at 9", category = "Health")) }
        // From the app's start: the drawer's Advanced item, then the hub's Memory Base tool.
        openInApp(compose, "Advanced", "Memory Base")
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

        tapGraphCentreUntil("Tuesday at 9")
        compose.onNodeWithText("Health").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(30_000) { runBlocking { brain.getAllEntries() }.isEmpty() }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Tuesday at 9")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun searchNarrowsTheGraphAndEditShowsTagsAndMovesTheMemory() {
        val brain = MemoryManager.getInstance(app)
        runBlocking {
            brain.remember(TwMemoryEntry(title = "Dentist", content = "Tuesday at 9", category = "Errands", tags = listOf("teeth")))
            brain.remember(TwMemoryEntry(title = "Budget", content = "Rent is 900", category = "Finance"))
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { AgentsPanel() }

        // Only the found memory stays on the graph, so it settles alone at the centre.
        compose.onNode(hasSetTextAction() and hasText("Search memories")).performTextInput("Dentist")
        compose.onNode(hasSetTextAction() and hasText("Dentist")).performImeAction()
        tapGraphCentreUntil("Tuesday at 9")
        compose.onNodeWithText("Edit").performClick()
        // The form lists the memory's tags; a new folder moves the memory there.
        waitForText("teeth")
        compose.onNode(hasSetTextAction() and hasText("Errands")).performTextReplacement("Health")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitUntil(30_000) { runBlocking { brain.getAllEntries() }.single { it.title == "Dentist" }.category == "Health" }
    }

    @Test
    fun folderTreeShowsTheBrainsFoldersAndCreatesAndDeletesOne() {
        val brain = MemoryManager.getInstance(app)
        runBlocking {
            brain.remember(TwMemoryEntry(title = "Budget", content = "Rent is 900", category = "Finance/Budgets"))
            brain.remember(TwMemoryEntry(title = "Dog", content = "Rex", category = "Pets"))
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { AgentsPanel() }

        // The navigator lists the top folders; expanding one shows its child.
        compose.onNodeWithContentDescription("Toggle Folders").performClick()
        waitForText("Finance")
        compose.onNodeWithText("Pets").assertExists()
        compose.onNodeWithContentDescription("Expand").performClick()
        waitForText("Budgets")

        // A new folder is kept by its placeholder memory and shows up in the tree.
        compose.onNodeWithContentDescription("New folder").performClick()
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Travel")
        compose.onNodeWithText("Create").performClick()
        waitForText("Travel")
        assertEquals(
            ".folder_placeholder",
            runBlocking { brain.getAllEntries() }.single { it.category == "Travel" }.title,
        )

        // Long press opens the folder's options; Delete removes its memories.
        compose.onNodeWithText("Pets").performTouchInput { longClick() }
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(30_000) { runBlocking { brain.getAllEntries() }.none { it.category == "Pets" } }

        // Rename sends the trimmed new name.
        compose.onNodeWithText("Travel").performTouchInput { longClick() }
        compose.onNodeWithText("Rename").performClick()
        compose.onNode(hasSetTextAction() and hasText("Travel")).performTextReplacement(" Trips ")
        compose.onNodeWithText("Rename").performClick()
        compose.waitUntil(30_000) { runBlocking { brain.getAllEntries() }.any { it.category == "Trips" } }
    }

    // A phone's height, and no wider than the platform's preferred dialog width (320dp): on a wider screen the
    // dialog window is measured at 320dp and then at full width on every pass, so a text field's layout changes
    // each time and Robolectric's idling (which requests layout while a root has some pending) never settles.
    @Test
    @Config(qualifiers = "w320dp-h891dp")
    fun theAddButtonsNewMemoryFormSavesAMemoryIntoTheBrain() {
        val brain = MemoryManager.getInstance(app)
        openInApp(compose, "Advanced", "Memory Base")
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Add")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription("Add").performClick()
        compose.onNodeWithText("New memory").performClick()
        waitForText("Credibility: 0.50")
        // Save stays off until the memory has a title.
        compose.onNodeWithText("Save").assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("Title")).performTextInput("Dentist")
        compose.onNode(hasSetTextAction() and hasText("Content")).performTextInput("Tuesday at 9")
        // The form scrolls: its buttons sit below the sliders.
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitUntil(30_000) { runBlocking { brain.getAllEntries() }.any { it.title == "Dentist" && it.content == "Tuesday at 9" } }
        compose.onNodeWithText("New memory").assertDoesNotExist()
    }

    @Test
    fun selectionModeDeletesTheBoxedMemoriesAfterConfirming() {
        val brain = MemoryManager.getInstance(app)
        runBlocking {
            brain.remember(TwMemoryEntry(title = "Dentist", content = "Tuesday at 9", category = "Health"))
            brain.remember(TwMemoryEntry(title = "Budget", content = "Rent is 900", category = "Finance"))
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { AgentsPanel() }

        compose.onNodeWithContentDescription("Add").performClick()
        compose.onNodeWithContentDescription("Toggle Box Selection Mode").performClick()
        // With nothing picked, Delete Selected asks nothing.
        compose.onNodeWithContentDescription("Delete Selected").performClick()
        compose.onNodeWithText("Confirm delete").assertDoesNotExist()
        // A box dragged over the whole graph picks both nodes (once their layout has placed them).
        val top = compose.onNode(hasSetTextAction()).fetchSemanticsNode().boundsInRoot.bottom + 12 * app.resources.displayMetrics.density
        val root = compose.onRoot().fetchSemanticsNode().boundsInRoot
        repeat(50) {
            if (compose.onAllNodes(hasText("Confirm delete")).fetchSemanticsNodes().isNotEmpty()) return@repeat
            compose.onRoot().performTouchInput { swipe(Offset(1f, top), Offset(root.width - 1f, root.bottom - 1f), 300) }
            compose.onNodeWithContentDescription("Delete Selected").performClick()
            compose.waitForIdle()
        }
        // A click can miss the dialog's window while it is opening.
        repeat(50) {
            if (compose.onAllNodes(hasText("Confirm delete")).fetchSemanticsNodes().isEmpty()) return@repeat
            runCatching { compose.onNodeWithText("Delete").performClick() }
            compose.waitForIdle()
        }
        compose.waitUntil(30_000) { runBlocking { brain.getAllEntries() }.isEmpty() }
        // Deleting leaves selection mode: the add button is back.
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Add")).fetchSemanticsNodes().isNotEmpty() }
    }
}
