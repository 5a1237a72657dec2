package com.cylaria.ui.features.chat.screens

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.brain.BrainSingletons
import com.cylaria.stubs.LocalModelServer
import com.cylaria.testing.openChatInApp
import com.cylaria.testing.sendInChat
import com.cylaria.testing.useStandInModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The chat brain's tools keep their state from one turn to the next and per chat. A class of its
 * own, so that no chat screen of another test (they outlive it in the test process) moves the current chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1200dp")
class ChatBrainAcrossTurnsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    private fun has(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun brainStateLastsAcrossTurnsOfAChatAndStaysApartBetweenChats() {
        BrainSingletons.startFresh(context)
        useStandInModel(server)
        openChatInApp(compose)
        sendInChat(compose, "call tool tw_snapshot", "Snapshot")
        sendInChat(compose, "call tool tw_rollback", "Rolled back")
        sendInChat(compose, "call tool tw_fast", "Fast mode on")
        sendInChat(compose, "call tool tw_fast", "Fast mode off")
        sendInChat(compose, "call tool tw_btw with content=tea", "Noted")
        sendInChat(compose, "call tool tw_insights", "1 notes")
        // Another chat has a brain state of its own.
        compose.onNodeWithText("New chat").performClick()
        compose.waitUntil(30_000) { !has("Fast mode") }
        sendInChat(compose, "call tool tw_insights", "0 notes")
        sendInChat(compose, "call tool tw_rollback", "No snapshot")
    }
}
