package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.stubs.LocalModelServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.compose.ui.test.performTextReplacement

@RunWith(RobolectricTestRunner::class)
class ModelConfigScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Endpoint and key are edited, the model list is fetched from the provider, the connection tested and the config saved. */
    @Test
    fun editFetchTestAndSave() {
        val server = LocalModelServer().start()
        try {
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { ModelConfig(onNavigateBack = {}) }
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("API endpoint")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("NOUS").performClick()
            compose.onNodeWithText("OPENAI_GENERIC").performClick()
            compose.onNodeWithText("API endpoint").performTextInput(server.baseUrl + "/v1/chat/completions")
            compose.onNodeWithText("API key").performTextInput("k1")
            compose.onNodeWithText("Fetch models").performScrollTo().performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("3 models found")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("stand-in-fast").performScrollTo().performClick()
            compose.onNodeWithText("Test connection").performScrollTo().performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("Connection works")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Save").performScrollTo().performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("API settings saved")).fetchSemanticsNodes().isNotEmpty() }

            val saved = runBlocking { ConfigManager(ApplicationProvider.getApplicationContext<Context>()).getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)!! }
            assertEquals(listOf(ProviderType.OPENAI_GENERIC.name, "k1", "stand-in-fast"),
                listOf(saved.apiProviderType.name, saved.apiKey, saved.modelName))

        } finally {
            server.stop()
        }
    }

    /** Reset parameters also drops the text typed into a parameter's field, so the field shows the default again. */
    @Test
    fun resetParametersShowsTheDefaultInATypedField() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { ModelConfig(onNavigateBack = {}) }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Model parameters")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Model parameters").performScrollTo().performClick()
        // "4096" is the max tokens field's default.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("4096")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("4096").performScrollTo().performTextReplacement("512")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("512")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Reset parameters").performScrollTo().performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("4096")).fetchSemanticsNodes().isNotEmpty() }
    }
}
