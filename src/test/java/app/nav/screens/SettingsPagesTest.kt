package app.nav.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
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
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.theme.ThemeComposables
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

    /** K3: the hub's Assistant theme entry opens the theme page; the mode chosen there is stored and drawn by the app theme. */
    @Test
    fun assistantThemeModeIsStoredAndApplied() {
        openHubEntry("Assistant theme")
        waitFor("Follow system")
        compose.onNodeWithText("Follow system").performClick()
        waitFor("AMOLED black")
        compose.onNodeWithText("AMOLED black").performClick()
        val preferences = PreferencesManager.getInstance(context)
        compose.waitUntil(5_000) { runBlocking { preferences.themeModeFlow.first() } == "amoled" }
        var background = Color.Unspecified
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ThemeComposables.AppTheme { background = MaterialTheme.colorScheme.background } }
        compose.waitUntil(5_000) { background == Color.Black }
    }
}
