package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.WaifuPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaifuModeSettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The waifu switches are stored where the chat reads them; the delay starts at 500 ms. */
    @Test
    fun switchesAreStored() {
        val prefs = WaifuPreferences.getInstance(ApplicationProvider.getApplicationContext<Context>())
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { WaifuModeSettings(onNavigateBack = {}) }
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Remove punctuation")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Delay per character: 500 ms")[0].assertExists()
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.waitUntil(30_000) { runBlocking { prefs.removePunctuation.first() } }
        runBlocking {
            assertTrue(prefs.enableWaifuMode.first())
            assertEquals(500, prefs.charDelay.first())
        }
    }
}
