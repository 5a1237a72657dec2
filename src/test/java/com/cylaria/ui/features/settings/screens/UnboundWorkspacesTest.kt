package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.testing.openInApp
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnboundWorkspacesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The chat history page lists the workspace folders no chat is bound to, and deletes the ticked one; a bound one is neither listed nor touched. */
    @Test
    fun unboundWorkspaceIsListedAndDeleted() {
        val orphan = File(context.filesDir, "workspace/orphan-ws").apply { mkdirs(); File(this, "notes.txt").writeText("x") }
        val bound = File(context.filesDir, "workspace/bound-ws").apply { mkdirs() }
        runBlocking {
            val repository = ChatHistoryRepository.getInstance(context)
            val chat = repository.createNewChat("With workspace", null, null, false)
            repository.updateChatWorkspace(chat.id, bound.absolutePath, null)
        }
        openInApp(compose, "Settings", "Chat history")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("orphan-ws (Internal storage)")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodes(hasText("bound-ws", substring = true)).fetchSemanticsNodes().size)

        compose.onNodeWithText("orphan-ws (Internal storage)").performScrollTo().performClick()
        compose.onNodeWithText("Delete selected workspaces").performScrollTo().performClick()
        compose.waitUntil(30_000) { !orphan.exists() && compose.onAllNodes(hasText("orphan-ws", substring = true)).fetchSemanticsNodes().isEmpty() }
        assertTrue(bound.exists())
    }
}
