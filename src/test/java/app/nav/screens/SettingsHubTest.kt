package app.nav.screens

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** K1/K2: the drawer's Settings opens the hub; its Model configs entry opens the model config screen, where a config is created. */
    @Test
    fun hubOpensModelConfigScreen() {
        openInApp(compose, "Settings")

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Models per function")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Model configs").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("New config")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("New config").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("New config created")).fetchSemanticsNodes().isNotEmpty() }

        val configs = ConfigManager(ApplicationProvider.getApplicationContext<Context>())
        assertEquals(listOf("Default config", "Config 2"), runBlocking { configs.getAllModelConfigs() }.map { it.name })
    }

    /** K1: the hub's About entry opens the shell's About route. */
    @Test
    fun hubOpensAbout() {
        openInApp(compose, "Settings", "About the app")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Beta plan")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** H1: the drawer's Tasks item opens the tasks screen with its calendar views. */
    @Test
    fun drawerOpensTasks() {
        openInApp(compose, "Tasks")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("DAY")).fetchSemanticsNodes().isNotEmpty() }
    }
}
