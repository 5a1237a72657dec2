package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.BillingMode
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenUsageStatisticsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Recorded usage shows per model with its cost; a model's reset clears only its counters, reset all clears every one. */
    @Test
    fun usageShowsPerModelAndResets() {
        val prefs = ApiPreferences.getInstance(ApplicationProvider.getApplicationContext<Context>())
        runBlocking {
            prefs.saveTokenUsage("openai:gpt-x", 600_000, 200_000, 100_000)
            prefs.saveTokenUsage("openai:gpt-x", 400_000, 0, 0)
            prefs.setModelInputPrice("openai:gpt-x", 1.0)
            prefs.setModelCachedInputPrice("openai:gpt-x", 0.5)
            prefs.setModelOutputPrice("openai:gpt-x", 2.0)
            prefs.saveTokenUsage("local:tiny", 10, 10, 0)
            prefs.setModelBillingMode("local:tiny", BillingMode.COUNT)
            prefs.setModelPricePerRequest("local:tiny", 0.25)
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { TokenUsageStatisticsContent(onBack = {}) }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("openai_gpt-x")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Requests: 2").assertExists()
        // (1,000,000 - 100,000) x 1.0 + 100,000 x 0.5 + 200,000 x 2.0, per million tokens.
        compose.onNodeWithText("Cost: 1.3500").assertExists()
        compose.onNodeWithText("Cost: 0.2500").assertExists()

        // The first card is the model with the most requests.
        compose.onAllNodesWithText("Reset this model")[0].performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Requests: 0")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Cost: 0.0000").assertExists()
        compose.onNodeWithText("Requests: 1").assertExists()
        compose.onNodeWithText("Cost: 0.2500").assertExists()

        compose.onNodeWithText("Reset all counts").performScrollTo().performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("No token usage recorded yet")).fetchSemanticsNodes().isNotEmpty() }
    }
}
