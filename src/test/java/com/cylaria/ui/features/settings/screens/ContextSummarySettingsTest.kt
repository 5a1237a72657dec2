package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.compose.runtime.mutableStateOf
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.apiDataStore
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertNotEquals

@RunWith(RobolectricTestRunner::class)
class ContextSummarySettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The chat config's summary thresholds are validated and saved, by the button and by themselves. */
    @Test
    fun thresholdsAreValidatedAndSaved() {
        val configs = ConfigManager(ApplicationProvider.getApplicationContext<Context>())
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { contextSummaryContent(onBack = {}) }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("0.7")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("0.7").performTextReplacement("1.5")
        compose.onAllNodes(hasText("Save"))[0].performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("The threshold must be between 0 and 1")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("1.5").performTextReplacement("0.5")
        compose.onNodeWithText("16").performTextReplacement("30")
        compose.onAllNodes(hasText("Save"))[0].performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Config saved")).fetchSemanticsNodes().isNotEmpty() }
        val saved = runBlocking { configs.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)!! }
        assertEquals(0.5f, saved.summaryTokenThreshold)
        assertEquals(30, saved.summaryMessageCountThreshold)

        // Without the button, an edit is saved by itself shortly after the last keystroke.
        compose.onNodeWithText("30").performTextReplacement("40")
        compose.waitUntil(30_000) { runBlocking { configs.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)!!.summaryMessageCountThreshold } == 40 }
    }

    /** A limit too large for a whole number saves none of the five limits and does not fail. */
    @Test
    fun tooLargeLimitSavesNothing() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val saved = mutableStateOf(false)
        ApiPreferencesSaver.save(
            ApiPreferences.getInstance(context), mutableStateOf("7"), mutableStateOf("1"),
            mutableStateOf("1"), mutableStateOf("1"), mutableStateOf("99999999999"), saved
        )
        assertEquals(false, saved.value)
        assertNotEquals(7000, context.apiDataStore.data.first()[ApiPreferences.MAX_FILE_SIZE_BYTES])
    }
}
