package com.cylaria.ui.features.chat.screens

import android.content.Context
import com.cylaria.testing.openChatInApp
import com.cylaria.testing.sendInChat
import com.cylaria.testing.useStandInModel
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.brain.BrainSingletons
import com.cylaria.api.chat.brain.MemoryManager
import com.cylaria.stubs.LocalModelServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1200dp")
class PlanAndAutoRememberTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    private fun has(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun planModeAnswersWithAPlanAndLeavingTheChatRemembersIt() {
        BrainSingletons.startFresh(context)
        useStandInModel(server)
        openChatInApp(compose)

        compose.onNodeWithText("Plan off").performClick()
        sendInChat(compose, "compare tea and coffee", "Join the 2 results")
        // The plan is shown; one planning request, one per step and the closing one.
        assertTrue(has("[task_1] compare tea") && has("[task_2] coffee"))
        assertEquals(4, server.requests.size)
        compose.onNodeWithText("Plan on").performClick()
        sendInChat(compose, "I live in Lisbon", "You said \"I live in Lisbon\"")
        assertEquals(5, server.requests.size)

        // Starting a new chat ends this one: its user turns become memories.
        compose.onNodeWithText("New chat").performClick()
        compose.waitUntil(30_000) { runBlocking { MemoryManager.getInstance(context).getAllEntries().size } == 2 }
        val memories = runBlocking { MemoryManager.getInstance(context).getAllEntries() }
        assertEquals(setOf("compare tea and coffee", "I live in Lisbon"), memories.map { it.content }.toSet())
    }

    @Test
    fun planModeInANewChatAnswersWithAPlan() {
        BrainSingletons.startFresh(context)
        useStandInModel(server)
        openChatInApp(compose)
        compose.onNodeWithText("New chat").performClick()
        compose.onNodeWithText("Plan off").performClick()
        sendInChat(compose, "compare tea and coffee", "Join the 2 results")
        assertTrue(has("[task_1] compare tea") && has("[task_2] coffee"))
    }
}
