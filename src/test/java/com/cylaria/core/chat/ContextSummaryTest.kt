package com.cylaria.core.chat

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.stubs.LocalModelServer
import com.cylaria.core.tools.ToolProgress
import com.cylaria.testing.useStandInModel
import com.cylaria.core.tools.ToolProgressEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContextSummaryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: LocalModelServer
    private val configs by lazy { ConfigManager(context) }

    @Before fun start() {
        server = LocalModelServer().start()
        useStandInModel(server, ProviderType.ANTHROPIC)
    }
    @After fun stop() = server.stop()

    private fun chat(vararg turns: String) = turns.mapIndexed { i, t -> ChatMessage(if (i % 2 == 0) "user" else "ai", t) }

    @Test
    fun summaryReplacesTheEarlierTurnsOnceAThresholdIsReached() = runBlocking {
        val config = configs.defaultModelConfig().copy(summaryMessageCountThreshold = 3, summaryTokenThreshold = 0.7f)
        val two = chat("hello", "hi", "how are you", "fine")
        assertFalse(ChatSummarizer.shouldSummarize(two, 10, 100, config))
        assertTrue("token share", ChatSummarizer.shouldSummarize(two, 70, 100, config))
        val three = two + chat("tell me a joke")
        assertTrue("user turns", ChatSummarizer.shouldSummarize(three, 10, 100, config))
        assertFalse(ChatSummarizer.shouldSummarize(three, 90, 100, config.copy(enableSummary = false)))

        // The chat's progress bar follows the summary's stages while it streams, and is cleared after.
        val seen = mutableListOf<ToolProgressEvent>()
        val watch = launch(Dispatchers.Unconfined) { ToolProgress.progress.collect { if (it != null) seen += it } }
        val summary = ChatSummarizer.summarize(EnhancedAIService.create(context), three, includeLastMessage = false)!!
        watch.cancel()
        assertTrue(seen.toString(), seen.any { it.toolName == "__SUMMARY__" && it.progress == 0.3f })
        assertEquals(null, ToolProgress.progress.value)
        assertEquals("summary", summary.sender)
        assertTrue(summary.content, summary.content.contains("[user]\nhow are you") && !summary.content.contains("joke"))
        assertTrue(server.requests.single().text.contains("Summarize the conversation"))

        val after = three + summary + chat("and now?")
        val prompt = ChatSummarizer.toPromptMessages(after)
        assertEquals(listOf("system", "user"), prompt.map { it.first })
        assertFalse("the count restarts after a summary", ChatSummarizer.shouldSummarize(after, 10, 100, config))
    }
}
