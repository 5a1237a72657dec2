package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.chat.UsageSummary
import usage.UsageEntry
import org.junit.Assert.assertEquals
import com.cylaria.data.db.AppDatabase
import com.cylaria.data.model.TokenUsageRecord
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class TokenUsageDashboardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitFor(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Requests recorded as the chat records them show on the dashboard opened from the
     * settings hub, totalled and per model; a longer period takes in an older request; clearing
     * empties the table.
     */
    @Test
    fun recordedUsageShowsByPeriodAndClears() {
        val context: Context = ApplicationProvider.getApplicationContext()
        runBlocking {
            ApiPreferences.getInstance(context).saveTokenUsage("p:model-a", 100, 40, 10)
            ApiPreferences.getInstance(context).saveTokenUsage("p:model-a", 1, 2, 3)
            ApiPreferences.getInstance(context).saveTokenUsage("p:model-b", 5, 5, 0)
            AppDatabase.getDatabase(context).tokenUsageDao()
                .insert(TokenUsageRecord(System.currentTimeMillis() - 12 * 86_400_000L, "p:model-old", 7, 7, 7))
        }
        openInApp(compose, "Settings", "Token usage dashboard")

        waitFor("p:model-a")
        compose.onNodeWithText("Requests: 3").assertExists()
        compose.onNodeWithText("Input 106 · output 47 · cached 13 tokens").assertExists()
        compose.onNodeWithText("Requests: 2").assertExists()
        compose.onNodeWithText("p:model-b").assertExists()
        compose.onNodeWithText("p:model-old").assertDoesNotExist()

        compose.onNodeWithText("30 days").performScrollTo().performClick()
        waitFor("p:model-old")
        compose.onNodeWithText("Requests: 4").assertExists()

        compose.onNodeWithText("Clear records").performScrollTo().performClick()
        waitFor("No token usage recorded yet")
        compose.onNodeWithText("Requests: 0").assertExists()
        compose.onNodeWithText("p:model-a").assertDoesNotExist()
    }

    /** Today's usage is summed per hour from local midnight; a request before midnight is left out. */
    @Test
    fun todayIsBucketedByHour() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        val dao = AppDatabase.getDatabase(context).tokenUsageDao()
        val now = System.currentTimeMillis()
        val start = periodStart(BoolPrefEmitContinuation.TODAY, now)
        val hour = 3_600_000L
        listOf(start - 1, start + 60_000, start + 50 * 60_000, start + 2 * hour + 1).forEachIndexed { i, time ->
            dao.insert(TokenUsageRecord(time, "m", 10 * (i + 1), 1, 0))
        }
        val buckets = mutableStateOf<List<Any?>>(emptyList())
        val summary = mutableStateOf<UsageSummary?>(null)
        LoadUsageDataAction(
            dao, mutableLongStateOf(start), mutableLongStateOf(start + 3 * hour), summary,
            mutableStateOf(BoolPrefEmitContinuation.TODAY), buckets, mutableStateOf(emptyList()), mutableStateOf(emptyList()), mutableStateOf(true)
        )()
        assertEquals(UsageSummary(90, 3, 0, 3), summary.value)
        assertEquals(listOf(UsageEntry(start, 50, 2, 0), UsageEntry(start + 2 * hour, 40, 1, 0)), buckets.value)
    }
}
