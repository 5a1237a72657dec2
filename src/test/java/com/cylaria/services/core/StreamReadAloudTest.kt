package com.cylaria.services.core

import android.content.Context
import com.cylaria.testing.openChatInApp
import com.cylaria.testing.useStandInModel
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.voice.TtsServiceType
import com.cylaria.data.preferences.HttpConfig
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.data.preferences.VoiceSettingsSaveEdit
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.data.preferences.speechDataStore
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.features.agents.genui.GenUiPrompt
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.main.MainActivity
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** With reading aloud on, the chat reads a reply to the device's speech engine while it streams. */
@RunWith(RobolectricTestRunner::class)
class StreamReadAloudTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()

    @Before fun configure() = runBlocking {
        useStandInModel(server)
        // Each test starts from no chats and the device's own voice.
        ChatHistoryRepository.getInstance(context).clearAll()
        context.speechDataStore.edit { it.clear(); it[SpeechPreferences.AUTO_READ_KEY] = true }
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault())
    }
    private lateinit var app: MainActivity

    // The chat's view model stops with its test, so it makes no speech engine in the next one.
    @After fun stop() { app.viewModelStore.clear(); server.stop() }

    private fun has(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private val readied = mutableSetOf<TextToSpeech>()

    /** The device's speech engine made last, reported ready by the device as each one is made. */
    private fun deviceEngine() = ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { tts ->
        shadowOf(tts).also { if (readied.add(tts)) it.onInitListener.onInit(TextToSpeech.SUCCESS) }
    }

    private fun send(text: String) {
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); !has("Working") }
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Send").performClick()
    }

    @Test
    fun aStreamingReplyIsReadSentenceBySentenceAndInWaifuModeMessageByMessageOnceItEnds() {
        app = openChatInApp(compose)
        send("hello there")
        // The engine starts with the first sentence; the device reports it ready.
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); (deviceEngine()?.spokenTextList?.size ?: 0) >= 3 }
        val engine = deviceEngine()!!
        compose.waitForIdle()
        // Each punctuation mark ends a piece; the later pieces queue behind the first.
        val instructions = "Following ${GenUiPrompt.build().length} chars of instructions."
        assertEquals(listOf("You said \"hello there\" (2 words,", "turn 1).", instructions), engine.spokenTextList)
        assertEquals(TextToSpeech.QUEUE_ADD, engine.queueMode)

        // Waifu mode streams nothing to be read; once the reply ends, each of its sentence messages is
        // read as it goes out, cutting off what was being read.
        runBlocking { WaifuPreferences.getInstance(context).saveWaifuMode(true) }
        send("hi")
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); engine.spokenTextList.size >= 5 }
        compose.waitForIdle()
        assertEquals(listOf("You said \"hi\" (1 words, turn 2).", instructions), engine.spokenTextList.drop(3))
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine.queueMode)
    }

    @Test
    fun stoppingReadAloudStopsTheSpeechEngine() {
        app = openChatInApp(compose)
        send("hello there")
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); !has("Working") && (deviceEngine()?.spokenTextList?.size ?: 0) >= 3 }
        ViewModelProvider(app)[ChatViewModel::class.java].stopSpeaking()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); deviceEngine()!!.isStopped }
    }

    @Test
    fun aVoiceChosenWhileTheChatIsOpenReadsTheNextReply() {
        app = openChatInApp(compose)
        send("hello there")
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); deviceEngine()?.spokenTextList.orEmpty().isNotEmpty() }
        // Settings → Speech services saves the OpenAI voice on the stand-in while the chat stays open.
        val http = HttpConfig(urlTemplate = server.baseUrl + "/v1/audio/speech", apiKey = "k")
        runBlocking { SpeechPreferences(context).dataStore.edit(VoiceSettingsSaveEdit(TtsServiceType.OPENAI_TTS, null, null, null, http)) }
        send("good morning")
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); server.requests.any { it.path.endsWith("/audio/speech") && it.text.contains("good morning") } }
    }
}
