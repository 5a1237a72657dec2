package app.nav.screens

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.ui.features.settings.screens.StatusIndicatorStyle
import com.cylaria.ui.features.settings.screens.readStatusIndicatorStyle
import com.cylaria.ui.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The settings pages reached from the hub, each opened as the user does: drawer, Settings, entry. */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun openHubEntry(entry: String) {
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Menu").performClick()
        waitFor("Settings")
        compose.onNodeWithText("Settings").performClick()
        waitFor(entry)
        compose.onNodeWithText(entry).performScrollTo().performClick()
    }

    /** K3: the hub's Display entry opens the global display page; a switch and a style chip are stored. */
    @Test
    fun displayPageStoresOptions() {
        openHubEntry("Display")
        waitFor("Show model name")
        compose.onAllNodes(isToggleable())[1].performClick() // provider, then model name
        val store = DisplayPreferencesManager.getInstance(context)
        compose.onNodeWithText("Top bar").performScrollTo().performClick()
        compose.waitUntil(5_000) { runBlocking { store.showModelName.first() } }
        assertEquals(StatusIndicatorStyle.TOP_BAR, readStatusIndicatorStyle(context))
    }
}
