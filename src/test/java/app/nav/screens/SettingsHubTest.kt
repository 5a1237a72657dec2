package app.nav.screens

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** K1/K2: the drawer's Settings opens the hub; its Model configs entry opens the model config screen, where a config is created. */
    @Test
    fun hubOpensModelConfigScreen() {
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Settings")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Settings").performClick()

        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Models per function")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Model configs").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("New config")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("New config").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("New config created")).fetchSemanticsNodes().isNotEmpty() }

        val configs = ConfigManager(ApplicationProvider.getApplicationContext<Context>())
        assertEquals(listOf("Default config", "Config 2"), runBlocking { configs.getAllModelConfigs() }.map { it.name })
    }

    /** K1: the hub's About entry opens the shell's About route. */
    @Test
    fun hubOpensAbout() {
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Settings")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Settings").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("About the app")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("About the app").performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Beta plan")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** H1: the drawer's Tasks item opens the tasks screen with its calendar views. */
    @Test
    fun drawerOpensTasks() {
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Tasks")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Tasks").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("DAY")).fetchSemanticsNodes().isNotEmpty() }
    }
}
