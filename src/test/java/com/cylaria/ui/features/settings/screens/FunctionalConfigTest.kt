package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.FunctionalConfigManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FunctionalConfigTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** A function is mapped to one model of a config, and the chat side reads that config. */
    @Test
    fun functionIsMappedToAModelOfAConfig() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val configs = ConfigManager(context)
        val id = runBlocking {
            configs.initialize()
            configs.createConfig("Fast").also { configs.updateModelConfig(it) { c -> c.copy(modelName = "m1, m2") } }
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { functionalConfigContent(onBack = {}, onCustomStopToken = {}) }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("SUMMARY")).fetchSemanticsNodes().isNotEmpty() }
        // The second function's button (SUMMARY) shows the default config.
        compose.onAllNodesWithText("Default config")[1].performClick()
        compose.onNodeWithText("Fast · m2").performClick()

        val manager = FunctionalConfigManager(context)
        compose.waitUntil(30_000) { runBlocking { manager.getFunctionConfig(FunctionType.SUMMARY).configId == id } }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Config saved")).fetchSemanticsNodes().isNotEmpty() }
        runBlocking {
            assertEquals(1, manager.getFunctionConfig(FunctionType.SUMMARY).modelIndex)
            assertEquals("Fast", manager.getConfigForFunction(FunctionType.SUMMARY).name)
            assertEquals("default", manager.getFunctionConfig(FunctionType.CHAT).configId)
        }
    }
}
