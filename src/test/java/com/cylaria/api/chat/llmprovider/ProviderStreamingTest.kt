package com.cylaria.api.chat.llmprovider

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.ApiKeyStatus
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ProviderType
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.stubs.LocalModelServer
import com.cylaria.testing.useStandInModel
import com.cylaria.util.stream.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.getChatHistory
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class ProviderStreamingTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: LocalModelServer

    @Before fun start() { server = LocalModelServer().start() }
    @After fun stop() = server.stop()

    private fun service(type: ProviderType, key: String = "k1", pool: List<ApiKeyEntry> = emptyList()) =
        AIServiceFactory.createService(
            ModelConfig(id = "t", name = "t", apiKey = key, apiEndpoint = server.baseUrl, modelName = "stand-in-chat",
                apiProviderType = type, useMultipleApiKeys = pool.isNotEmpty(), apiKeyPool = pool),
            "{\"X-Test\":\"yes\"}", ConfigManager(context), context)

    private fun send(s: AIService, msg: String, history: List<Pair<String, String>> = emptyList()): Pair<String, Int> = runBlocking {
        val out = StringBuilder()
        var chunks = 0
        s.sendMessage(context, msg, history, stream = true).collect { out.append(it); chunks++ }
        out.toString() to chunks
    }

    private fun waitFor(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** B2 as the user does it: the provider is picked on the model config page, then a chat turn streams its answer. */
    @Test
    fun providerChosenOnTheModelConfigPageAnswersTheChat() {
        useStandInModel(server, apiKey = "k1")
        val configs = ConfigManager(context)
        val activity = openInApp(compose, "Settings", "Model configs")
        waitFor("OPENAI")
        compose.onNodeWithText("OPENAI").performClick()
        compose.onNode(hasText("Search providers") and hasSetTextAction()).performTextInput("anthropic")
        compose.onNodeWithText("ANTHROPIC").performClick()
        compose.onAllNodes(hasText("Save") and hasClickAction())[0].performScrollTo().performClick()
        compose.waitUntil(30_000) { runBlocking { configs.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)!! }.apiProviderType == ProviderType.ANTHROPIC }

        // Back to the chat (the start screen), where the turn goes out to the chosen provider.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Models per function")
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Type a message…")
        compose.onNode(hasSetTextAction()).performTextInput("hello provider family")
        compose.onNodeWithContentDescription("Send").performClick()
        // The stand-in restates the message (the chat may hold earlier turns of other tests).
        val reply = "You said \"hello provider family\" (3 words"
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText(reply, substring = true)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue(server.requests.last().path.endsWith("/v1/messages"))
        // The turn and the provider's token counts are stored with the chat.
        val repository = ChatHistoryRepository.getInstance(context)
        val chat = runBlocking { repository.chatDao.getAllChats().first() }.first { c ->
            runBlocking { repository.getChatHistory(c.id) }.any { it.sender == "user" && it.content == "hello provider family" }
        }
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { repository.chatDao.getChatById(chat.id)!! }.let { it.inputTokens > 0 && it.outputTokens > 0 }
        }
        assertTrue(runBlocking { repository.getChatHistory(chat.id) }.last { it.sender == "ai" }.content.startsWith(reply))
        runBlocking { configs.updateModelConfig(ConfigManager.DEFAULT_CONFIG_ID) { it.copy(apiProviderType = ProviderType.OPENAI) } }
    }

    /** Each protocol's request and stream: custom headers, earlier reasoning left out, token counts. */
    @Test
    fun eachProviderFamilyStreamsTheAnswerWithTokenCounts() {
        val history = listOf("system" to "Be brief.", "user" to "earlier", "assistant" to "<think>hm</think>ok")
        for ((type, path) in listOf(ProviderType.OPENAI to "/chat/completions", ProviderType.ANTHROPIC to "/v1/messages",
                ProviderType.GOOGLE to ":streamGenerateContent")) {
            val s = service(type)
            val (text, chunks) = send(s, "hello there", history)
            assertEquals(type.name, server.answer("Be brief.", history.drop(1) + ("user" to "hello there")), text)
            assertTrue("streamed in pieces", chunks > 2)
            assertTrue(s.getInputTokenCount() > 0 && s.getOutputTokenCount() > 0)
            val req = server.requests.last()
            assertTrue(req.path, req.path.contains(path))
            assertEquals("yes", req.headers["x-test"])
            assertTrue("earlier reasoning is not sent back", !req.text.contains("<think>"))
        }
    }

    /** A stream cut off after its first piece is retried as a continuation: the answer is shown once. */
    @Test
    fun anthropicStreamCutOffIsContinuedNotRepeated() {
        val history = listOf("user" to "earlier", "assistant" to "ok")
        server.breakNextStream = true
        val (text, _) = send(service(ProviderType.ANTHROPIC), "hello there", history)
        assertEquals(2, server.requests.size)
        assertEquals(server.answer("", history + ("user" to "hello there")), text)
    }

    @Test
    fun keyPoolRotatesAndClientErrorsAreNotRetried() {
        val s = service(ProviderType.OPENAI, pool = listOf(ApiKeyEntry("a", "key-a"), ApiKeyEntry("b", "key-b")))
        send(s, "one"); send(s, "two")
        assertEquals(listOf("Bearer key-a", "Bearer key-b"), server.requests.map { it.headers["authorization"] })

        server.rejectedKeys.add("bad")
        val before = server.requests.size
        try {
            send(service(ProviderType.ANTHROPIC, key = "bad"), "hi")
            fail("a refused key must fail")
        } catch (e: OpenAIProvider.NonRetriableException) {
            assertTrue(e.message!!.contains("401"))
        }
        assertEquals(1, server.requests.size - before)
    }

    /** The pool test asks each key for the model list; refused keys are marked and stored unavailable. */
    @Test
    fun keyPoolTestMarksRefusedKeysUnavailableInTheConfig() = runBlocking {
        server.rejectedKeys.add("key-bad")
        val configs = ConfigManager(context)
        configs.initialize()
        val pool = listOf(ApiKeyEntry("a", "key-a"), ApiKeyEntry("b", "key-bad"))
        val config = configs.defaultModelConfig().copy(apiEndpoint = server.baseUrl, apiKeyPool = pool)
        configs.updateModelConfig(config)
        val tester = ApiKeyPoolAvailabilityTester(config.id, configs)
        tester.startOrResume(context, "", config, true, pool, 5) {}
        withTimeout(10_000) { tester.state.first { !it.running && it.tested == 2 } }
        assertEquals(1 to 1, tester.state.value.let { it.available to it.unavailable })
        assertEquals(listOf(ApiKeyStatus.AVAILABLE, ApiKeyStatus.UNAVAILABLE), configs.getModelConfig(config.id)!!.apiKeyPool.map { it.status })
    }

    @Test
    fun eachFunctionUsesTheModelItIsMappedTo() = runBlocking {
        val configs = ConfigManager(context)
        configs.initialize()
        configs.updateModelConfig(configs.defaultModelConfig().copy(apiEndpoint = server.baseUrl,
            apiProviderType = ProviderType.OPENAI, modelName = "chat-model"))
        val summaryId = configs.createConfig("summary")
        configs.updateModelConfig(configs.getModelConfig(summaryId)!!.copy(apiEndpoint = server.baseUrl,
            apiProviderType = ProviderType.ANTHROPIC, modelName = "big, small"))
        EnhancedAIService.resetSharedState()
        val engine = EnhancedAIService.create(context)
        FunctionalConfigManager(context).setConfigForFunction(FunctionType.SUMMARY, summaryId, 1)
        EnhancedAIService.refreshServiceForFunction(context, FunctionType.SUMMARY)

        engine.complete(listOf("user" to "sum this up"), FunctionType.SUMMARY)
        engine.sendMessage("hello").collect { }
        val (summary, chat) = server.requests
        assertTrue(summary.path.endsWith("/v1/messages") && summary.text.contains("\"model\":\"small\""))
        assertTrue(chat.path.endsWith("/chat/completions") && chat.text.contains("\"model\":\"chat-model\""))
        // the stores outlive the test's application: leave SUMMARY on the default config again
        FunctionalConfigManager(context).setConfigForFunction(FunctionType.SUMMARY, ConfigManager.DEFAULT_CONFIG_ID, 0)
        configs.deleteConfig(summaryId)
    }
}
