package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.speech.ServiceType
import com.cylaria.api.voice.TtsServiceType
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.stubs.LocalModelServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class SpeechServicesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The chosen engines and their endpoints are stored and read back by the speech code (drawer, Settings, Speech services). */
    @Test
    fun chosenEnginesAreSaved() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        openInApp(compose, "Settings", "Speech services")
        // The page loads the stored choices first (Save is enabled then): a click before that is overwritten.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("Save") and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("HTTP_TTS").performClick()
        compose.onNodeWithText("URL template").performTextInput("http://127.0.0.1:9/tts?text={text}")
        compose.onNodeWithText("HTTP").performScrollTo().performClick()
        compose.onNodeWithText("Recognition endpoint").performScrollTo().performTextInput("http://127.0.0.1:9/stt")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Speech settings saved")).fetchSemanticsNodes().isNotEmpty() }

        val prefs = SpeechPreferences(context)
        runBlocking {
            assertEquals(TtsServiceType.HTTP_TTS, prefs.ttsServiceType.first())
            assertEquals("http://127.0.0.1:9/tts?text={text}", SpeechPreferences.loadHttpSync(context).urlTemplate)
            val (type, stt) = prefs.speechConfig()
            assertEquals(ServiceType.HTTP, type)
            assertEquals("http://127.0.0.1:9/stt", stt!!.endpointUrl)
        }
    }

    /** OpenAI speech lists the endpoint's models with the TTS key; the one picked is stored as the TTS model. */
    @Test
    fun openAiSpeechModelIsPickedFromTheList() {
        val server = LocalModelServer().start()
        try {
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
                .setContent { SettingsScreens.speechServices(onBackClick = {}, pluginStateProvider = {}) }
            compose.waitUntil(30_000) {
                shadowOf(Looper.getMainLooper()).idle()
                compose.onAllNodes(hasText("Save") and isEnabled()).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("OPENAI_TTS").performClick()
            compose.onNodeWithText("URL template").performTextReplacement(server.baseUrl + "/v1")
            compose.onNodeWithText("Fetch models").performScrollTo().performClick()
            compose.waitUntil(30_000) {
                shadowOf(Looper.getMainLooper()).idle() // the fetch resumes on the main dispatcher
                compose.onAllNodes(hasText("stand-in-fast")).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("stand-in-fast").performScrollTo().performClick()
            compose.onNodeWithText("Save").performScrollTo().performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("Speech settings saved")).fetchSemanticsNodes().isNotEmpty() }
            assertEquals("stand-in-fast", SpeechPreferences.loadHttpSync(ApplicationProvider.getApplicationContext()).modelId)
        } finally {
            server.stop()
        }
    }
}
